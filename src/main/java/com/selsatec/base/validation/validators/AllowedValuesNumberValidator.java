/*
 * Passes for a null value or no allowed values; otherwise String.valueOf(value) must be listed, so
 * 7 matches "7" but 7.0 needs "7.0".
 */
package com.selsatec.base.validation.validators;

public class AllowedValuesNumberValidator extends AbstractAllowedValuesValidator<Number> {

    @Override
    protected boolean containsValue(Number value) {
        return possibleValues != null && !possibleValues.isEmpty() &&
            value != null ? possibleValues.contains(String.valueOf(value)) : true;
    }

}
