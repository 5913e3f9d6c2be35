/*
 * Gives the AllowedValues validators a common base. initialize copies the annotation's values into
 * a read-only list of strings, and isValid hands the value to the subclass's containsValue, which
 * compares it against that list and decides how empty input is treated.
 */
package com.selsatec.base.validation.validators;

import com.selsatec.base.validation.annotations.AllowedValues;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public abstract class AbstractAllowedValuesValidator<T> implements ConstraintValidator<AllowedValues, T> {

    protected List<String> possibleValues;

    @Override
    public void initialize(AllowedValues constraintAnnotation) {
        possibleValues = Collections.unmodifiableList(Arrays.asList(constraintAnnotation.values()));
    }

    @Override
    public boolean isValid(T value, ConstraintValidatorContext context) {
        return containsValue(value);
    }

    protected abstract boolean containsValue(T value);
}
