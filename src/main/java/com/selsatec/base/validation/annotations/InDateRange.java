package com.selsatec.base.validation.annotations;

import com.selsatec.base.util.ValidationErrorConstants;
import com.selsatec.base.validation.validators.DateRangeValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/***
 * The date must lie between from and to, both exclusive; an empty bound is open.
 *
 */


@Target({ ElementType.FIELD, ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Constraint(validatedBy = DateRangeValidator.class)
public @interface InDateRange {

    String message() default ValidationErrorConstants.INVALID_DATE_RANGE;

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};

    // Lower bound in dateFormat.
    String from() default "";

    // Upper bound in dateFormat.
    String to() default "";

    String dateFormat() default "yyyy-MM-dd";
}
