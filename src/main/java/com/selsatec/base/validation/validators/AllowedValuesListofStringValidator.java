/*
 * Passes when either list is null or empty; otherwise every element must equal an allowed value
 * exactly, so ["A", "b"] against {A, B} fails.
 */
package com.selsatec.base.validation.validators;

import java.util.List;

public class AllowedValuesListofStringValidator extends AbstractAllowedValuesValidator<List<String>> {

    @Override
    protected boolean containsValue(List<String> value) {
        return possibleValues != null && !possibleValues.isEmpty()
            && value != null && !value.isEmpty()
            ? value.stream().allMatch(element -> possibleValues.stream().anyMatch(element::equals))
            : true;
    }

}
