/*
 * Validates BaseModel objects with a Hibernate Validator and turns each constraint violation into
 * a ValidationError. The validator is obtained through SingletonGenerator with loadValidator as
 * the way to build it, so it is built lazily. Custom annotation-to-validator pairs live in a
 * static map, and registering one clears the holder so the next build includes it. When a model
 * lists fields to skip, only its other constrained properties are checked in the default group.
 * Class-level constraints still run, and their validators call the skip helpers here to decide
 * whether to pass.
 */
package com.selsatec.base.util;

import com.selsatec.base.exception.ValidationError;
import com.selsatec.base.factory.SingletonGenerator;
import com.selsatec.base.model.BaseModel;
import com.selsatec.base.validation.annotations.ClassLevelValidationGroup;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;
import javax.validation.groups.Default;
import javax.validation.metadata.BeanDescriptor;
import javax.validation.metadata.PropertyDescriptor;

import org.hibernate.validator.HibernateValidator;
import org.hibernate.validator.HibernateValidatorConfiguration;
import org.hibernate.validator.cfg.ConstraintMapping;
import org.hibernate.validator.messageinterpolation.ParameterMessageInterpolator;

/***
 * Model Validation Utility
 *
 */
public class ValidationUtil {

    /**
     * Only static members, so no instances are made.
     */
    private ValidationUtil() {
    }

    /**
     * Holder for the shared validator; refreshValidator empties it and getValidator fills it
     * again.
     */
    private static SingletonGenerator.Singleton<Validator> singleton = new SingletonGenerator.Singleton<Validator>();
    /**
     * Maps an annotation type to its validator class; registering the same annotation again
     * replaces the earlier validator.
     */
    private static Map<Class<? extends Annotation>, Class<? extends ConstraintValidator<? extends Annotation, ?>>> customConstraints = new HashMap<>();

    private static Validator getValidator () {
        return SingletonGenerator.getSingleton(singleton, (singleton) -> {
            return loadValidator();
        });
    }

    /**
     * Merges the given pairs, then clears the held validator so the next validation rebuilds it
     * with every mapping registered so far.
     */
    public static void registerCustomConstraints(Map<Class<? extends Annotation>, Class<? extends ConstraintValidator<? extends Annotation, ?>>> customConstraintMap) {
        customConstraints.putAll(customConstraintMap);
        refreshValidator();
    }

    /**
     * Single-pair form of the map overload, with the same effect.
     */
    public static void registerCustomConstraints(Class<? extends Annotation> annotation, Class<? extends ConstraintValidator<? extends Annotation, ?>> validator) {
        customConstraints.put(annotation, validator);
        refreshValidator();
    }

    /**
     * Drops the held validator; the next getValidator call builds a fresh one through
     * loadValidator.
     */
    public static void refreshValidator() {
        singleton.clear();
    }

    private static Validator loadValidator() {
        HibernateValidatorConfiguration config = Validation.byProvider(HibernateValidator.class).configure();
        loadCustomConstraintMapping(config);

        // ParameterMessageInterpolator resolves message parameters without needing an
        // expression-language implementation on the classpath.
        config.messageInterpolator(new ParameterMessageInterpolator());
        ValidatorFactory factory = config.buildValidatorFactory();
        return factory.getValidator();
    }

    /**
     * Adds one mapping per registered annotation to the configuration before the factory is built.
     */
    private static void loadCustomConstraintMapping(HibernateValidatorConfiguration config) {
      for(Class annotation : customConstraints.keySet()) {
        ConstraintMapping constraintMapping = config.createConstraintMapping();
            // includeExistingValidators(false) makes the registered class replace the validator
            // the annotation declares in @Constraint, instead of being added next to it.
            constraintMapping
                .constraintDefinition(annotation)
                .includeExistingValidators(false)
                .validatedBy(customConstraints.get(annotation));
            config.addMapping(constraintMapping);
        }
    }


    /***
     * Validates entity model values based annotations
     */
    public static <T extends BaseModel> List<ValidationError> validate(T model) {

        // A null or empty skip list means the whole bean is checked in a single call.
        List<String>  skipFields = model.getSkipFieldsForValidation();
        if(skipFields == null || skipFields.size() == 0) {
            // Runs the Default group and the class-level group together.
            Set<ConstraintViolation<T>> constraintViolations = getValidator().validate(model, Default.class, ClassLevelValidationGroup.class);
            return processConstraintViolations(constraintViolations);
        }

        Validator validator = getValidator();
        // Property names come from the validator's metadata for the class, so properties without
        // constraints are absent and class-level constraints are not listed.
        List<String> constrainedProperties = getConstrainedProperties(model.getClass(), validator);
        Set<ConstraintViolation<T>> consolidatedConstraintViolations = new HashSet<ConstraintViolation<T>>();
        constrainedProperties.forEach(property -> {
            if (!skipFields.contains(property)) {
                // validateProperty checks only the constraints on this one property, in the
                // Default group, so skipped properties contribute no violations.
                Set<ConstraintViolation<T>> fieldLevelConstraintViolations = validator.validateProperty(model, property, Default.class);
                consolidatedConstraintViolations.addAll(fieldLevelConstraintViolations);
            }
        });
        // Class-level constraints run even when fields are skipped; their validators read the skip
        // list themselves.
        Set<ConstraintViolation<T>> classLevelConstraintViolations = validator.validate(model, ClassLevelValidationGroup.class);
        consolidatedConstraintViolations.addAll(classLevelConstraintViolations);
        return processConstraintViolations(consolidatedConstraintViolations);

    }

    /**
     * Each error carries the property path as text, the invalid value's toString or an empty
     * string when it is null, and the interpolated message passed twice. The list follows the
     * set's iteration order.
     */
    private static <T> List<ValidationError> processConstraintViolations(Set<ConstraintViolation<T>> constraintViolations) {

        List<ValidationError> errors = new ArrayList<ValidationError>();
        constraintViolations.forEach(constraintViolation -> {
            // For class-level violations built with addPropertyNode, the path is that node's name,
            // for example "code, name" when a lookup check reports two fields.
            ValidationError error = new ValidationError(constraintViolation.getPropertyPath().toString(),
                constraintViolation.getInvalidValue()!=null?constraintViolation.getInvalidValue().toString(): "",
                constraintViolation.getMessage(), constraintViolation.getMessage());
            errors.add(error);
        });

        return errors;
    }

    /**
     * Reads the constrained property names from the validator's bean descriptor for the class.
     */
    private static List<String> getConstrainedProperties(Class<?> modelClazz, Validator validator) {
        BeanDescriptor descriptor = validator.getConstraintsForClass(modelClazz);
        Set<PropertyDescriptor> properties = descriptor.getConstrainedProperties();
        return properties.stream()
            .map(PropertyDescriptor::getPropertyName)
            .collect(Collectors.toList());
    }

    /**
     * True when any of mainFields is in the model's skip list; for example, a skip list [code]
     * with mainFields [code, name] gives true.
     */
    public static  <M extends BaseModel> boolean skipClassLevelValidation(List<String> mainFields, M model) {
        List<String> restrictedFields = getSkipFieldsForValidation(model);

        if (restrictedFields == null) return false;
        return mainFields.stream().anyMatch(field -> {
            if (restrictedFields.contains(field)) {
                return true;
            } else
                return false;
        });

    }

    /**
     * Replaces a null skip list with an immutable empty list, so callers can call contains
     * directly; a non-null list is returned as the model's own reference.
     */
    public static  <M extends BaseModel> List<String> getSkipFieldsForValidation(M model) {
        List<String> skipFields = model.getSkipFieldsForValidation();
        if (skipFields == null) {
             return Collections.emptyList();
        }
        return skipFields;
    }

    /**
     * Single-field form: true only when mainField itself is in the skip list.
     */
    public static  <T extends BaseModel> boolean skipClassLevelValidation(String mainField, T model) {
        List<String> restrictedFields = getSkipFieldsForValidation(model);
        return restrictedFields != null && restrictedFields.contains(mainField);

    }
}
