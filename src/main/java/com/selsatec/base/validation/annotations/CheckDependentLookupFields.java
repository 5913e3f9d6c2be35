/*
 * Declares a constraint checked by DependentLookupFieldsValidator. The Lookup held in mainField is
 * fetched again through lookupMethod on the class named by lookupTable, and the result must agree
 * with the model on each checkFields pair. The nested List lets one type carry several.
 */
package com.selsatec.base.validation.annotations;

import com.selsatec.base.validation.validators.DependentLookupFieldsValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/***
 * Cross field validation: the check fields must match the values of the lookup record referenced by the main field.
 *
 */


@Target({ ElementType.TYPE, ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Constraint(validatedBy = DependentLookupFieldsValidator.class)
public @interface CheckDependentLookupFields {

    String message() default "{validation.dependentlookupfield.message}";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};

    String mainField();

    // Fully qualified class name, loaded with Class.forName and created through its no-argument
    // constructor.
    String lookupTable();

    // Must be public and declared with a single Object parameter; it receives the Lookup's id.
    String lookupMethod() default "getById";

    // Each entry has the form "modelProperty = lookupProperty".
    String[] checkFields();


    @Target({ElementType.TYPE, ElementType.ANNOTATION_TYPE})
    @Retention(RetentionPolicy.RUNTIME)
    @Documented
    @interface List {
        CheckDependentLookupFields[] value();
    }
}
