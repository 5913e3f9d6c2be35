/*
 * Passes when the allowed list or the value list is null or empty; otherwise each element's string
 * form must be allowed, so 5 needs "5" but 5.0 needs "5.0".
 */
package com.selsatec.base.validation.validators;

import java.util.List;

public class AllowedValuesListofNumberValidator extends AbstractAllowedValuesValidator<List<Number>> {

    @Override
    protected boolean containsValue(List<Number> value) {
        return possibleValues != null && !possibleValues.isEmpty()
            && value != null && !value.isEmpty()
            ? value.stream().allMatch(element -> possibleValues.stream().anyMatch((element+"")::equals))
            : true;
    }

}
