package com.selsatec.base.validation.annotations;

import com.selsatec.base.util.ValidationErrorConstants;
import com.selsatec.base.validation.validators.AllowedValuesListofNumberValidator;
import com.selsatec.base.validation.validators.AllowedValuesListofStringValidator;
import com.selsatec.base.validation.validators.AllowedValuesNumberValidator;
import com.selsatec.base.validation.validators.AllowedValuesStringValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/***
 * The value (a string, a number, or a list of either) must be one of the allowed values.
 *
 */


@Target({ ElementType.FIELD, ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Constraint(validatedBy = { AllowedValuesStringValidator.class, AllowedValuesNumberValidator.class,
    AllowedValuesListofStringValidator.class, AllowedValuesListofNumberValidator.class })
public @interface AllowedValues {

    String message() default ValidationErrorConstants.INVALID_VALUE;

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};

    // Allowed values, compared with the string form of the value.
    String[] values();
}
