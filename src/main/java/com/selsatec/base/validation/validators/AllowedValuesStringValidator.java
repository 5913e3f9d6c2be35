/*
 * Passes for a null, empty or whitespace-only value or when nothing is allowed; otherwise the
 * value must equal an allowed value exactly, untrimmed.
 */
package com.selsatec.base.validation.validators;

import org.apache.commons.lang3.StringUtils;

public class AllowedValuesStringValidator extends AbstractAllowedValuesValidator<String> {

    @Override
    protected boolean containsValue(String value) {
        return possibleValues != null && !possibleValues.isEmpty() &&
            !StringUtils.isBlank(value) ? possibleValues.contains(value) : true;
    }

}
