/*
 * Declares a constraint checked by DependentFieldsValidator. When the condition string, parsed
 * into filters, matches the validated object, the property named by mainField must be set. The
 * nested List lets one type carry several of these.
 */
package com.selsatec.base.validation.annotations;

import com.selsatec.base.validation.validators.DependentFieldsValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/***
 * Cross field validation if one value matches condition, other field shouldnt be null.
 *
 */


@Target({ ElementType.TYPE, ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Constraint(validatedBy = DependentFieldsValidator.class)
public @interface CheckDependentFields {

    String message() default "{validation.dependentfield.message}";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};

    // Read through its getter on the validated object; it is also the violation's property node
    // and is matched against the model's skip list.
    String mainField();

    // Parsed by ParserUtil.parse on every validation and matched by FilterValidationUtil against
    // the object.
    String condition();

    @Target({ElementType.TYPE, ElementType.ANNOTATION_TYPE})
    @Retention(RetentionPolicy.RUNTIME)
    @Documented
    @interface List {
        CheckDependentFields[] value();
    }
}
