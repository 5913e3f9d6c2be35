/*
 * Enforces a class-level rule: the id of the Lookup in the main field is passed to a method, found
 * by name, on the class named by lookupTable. The returned record must agree with the model on
 * every non-skipped check field. If a collection is returned, the object passes when any single
 * element matches all of them. A failed lookup is reported on the main field; mismatches are
 * reported as one violation whose property node joins the differing model fields.
 */
package com.selsatec.base.validation.validators;

import com.selsatec.base.logger.Logger;
import com.selsatec.base.logger.LoggerFactory;
import com.selsatec.base.model.BaseModel;
import com.selsatec.base.model.Lookup;
import com.selsatec.base.util.ReflectionUtil;
import com.selsatec.base.util.ValidationUtil;
import com.selsatec.base.validation.annotations.CheckDependentLookupFields;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import org.apache.commons.lang3.StringUtils;

/***
 * DependentLookupField Validator
 *
 */

public class DependentLookupFieldsValidator implements ConstraintValidator<CheckDependentLookupFields, Object> {

    /**
     * Separator between the model property and the lookup property in each checkFields entry.
     */
    private static final String EQUAL_TO = "=";
    private static final Logger LOGGER = LoggerFactory.getLogger(DependentLookupFieldsValidator.class);
    protected String mainField;
    protected String lookupTable;
    protected String lookupMethod;
    protected String[] checkFields;
    protected CheckDependentLookupFields constraintAnnotation;

    public void initialize(CheckDependentLookupFields constraintAnnotation) {
        this.constraintAnnotation = constraintAnnotation;
        this.mainField = constraintAnnotation.mainField();
        this.lookupTable = constraintAnnotation.lookupTable();
        this.lookupMethod = constraintAnnotation.lookupMethod();
        this.checkFields = constraintAnnotation.checkFields();
    }

    public boolean isValid(Object value, ConstraintValidatorContext context) {

        // Skips the whole check when the main field is in the model's skip list.
        if (ValidationUtil.skipClassLevelValidation(Arrays.asList(mainField), (BaseModel) value)) {
            return true;
        }

        // Collects the model fields that differ from the lookup record. Each call has its own set,
        // as the validator instance is shared by threads that validate at the same time.
        Set<String> nonMatchingFields = new HashSet<>();
        // Check fields listed here are left out of the comparison; the list is never null.
        List<String> skipFields = ValidationUtil.getSkipFieldsForValidation((BaseModel) value);

        boolean isValid = true;
        Object lookUpDataInfo = null;

        try {
            // Any failure in this block, such as an unknown class, a missing method or a throwing
            // call, is only logged and leaves lookUpDataInfo null.
            Class<?> lookupImplClazz = Class.forName(lookupTable);
            // If no matching method exists this is null, and the invoke below throws into the
            // catch.
            Method method = getLookupMethod(lookupImplClazz);
            // The array is empty when the main field is null, so invoking the one-parameter method
            // throws and the result stays null.
            Object[] args = getLookupTableArgs(value);
            lookUpDataInfo = method.invoke(lookupImplClazz.newInstance(), args);
        } catch (Exception e) {
            LOGGER.error("Exception while invoking lookuptable :" + lookupTable, e);
        }

        // A missing record, or any failure above, is reported against the main field alone.
        if (lookUpDataInfo == null) {
           nonMatchingFields.add(mainField);
           customViolationMessage(context, nonMatchingFields);
           return false;
        }

        try {
            // Elements are tried in turn until one matches every field. Fields that differed in
            // earlier elements stay in the set but are reported only when no element matches. An
            // empty collection leaves isValid true.
            if (lookUpDataInfo instanceof Collection) {
                Collection<?> lookUpDataList = (Collection<?>) lookUpDataInfo;
                for (Object data : lookUpDataList) {
                    isValid = compareLookUp(value, data, skipFields, nonMatchingFields);
                    if(isValid) break;
                }
            } else {
                isValid = compareLookUp(value, lookUpDataInfo, skipFields, nonMatchingFields);
            }
        }catch(Exception e) {
            LOGGER.error("Exception while validating lookuptable :" + lookupMethod, e);
            // A failure while comparing, such as an entry with no '=', is reported against every
            // configured entry, written as it appears in the annotation.
            customViolationMessage(context, new HashSet<>(Arrays.asList(checkFields)));
            return false;
        }

        if(!isValid) {
            customViolationMessage(context, nonMatchingFields);
        }

        return isValid;
    }

    /**
     * Checks every non-skipped field instead of stopping at the first mismatch, so the set
     * receives all differing model fields.
     */
    private boolean compareLookUp(Object dataTobeValidated, Object lookUpData, List<String> skipFields,
                                  Set<String> nonMatchingFields) {

        boolean isValid = true;

        for (String checkField : checkFields) {
            // For example, "code = countryCode" splits and trims to code and countryCode; an entry
            // without '=' makes index 1 throw, which isValid catches.
            String[] fieldLookupMapping = checkField.split(EQUAL_TO);
            String validateField = fieldLookupMapping[0].trim();

            if (!skipFields.contains(validateField)) {
                String fieldInLookup = fieldLookupMapping[1].trim();
                Object valueInLookup = ReflectionUtil.getterValue(lookUpData, fieldInLookup);
                Object valueToBeValidated = ReflectionUtil.getterValue(dataTobeValidated, validateField);

                // Objects.equals treats two nulls as equal and otherwise uses the values' equals,
                // so an Integer and a Long holding the same number differ.
                if (!Objects.equals(valueInLookup, valueToBeValidated)) {
                    isValid = false;
                    nonMatchingFields.add(validateField);
                }
            }

        }

        return isValid;
    }

    private Object[] getLookupTableArgs(Object value) {

        List<Object> values = new ArrayList<>();
        try {
            // The main field must hold a Lookup; a failed cast or getter is logged and gives an
            // empty array.
            Lookup lookupFieldValue = (Lookup) ReflectionUtil.getterValue(value, mainField);
            if (lookupFieldValue != null)
                values.add(lookupFieldValue.getId());
        }catch(Exception e) {
            LOGGER.error("Exception while getting args for the lookupMethod :" + lookupMethod, e);
        }
        return values.toArray();
    }

    private Method getLookupMethod(Class<?> lookupClazz) {

        Method method = null;
        try {
            // getMethod matches parameter types exactly, so a public method declared with a
            // narrower parameter such as Long is not found and null is returned.
            method = lookupClazz.getMethod(lookupMethod, Object.class);
        } catch (NoSuchMethodException e) {
            LOGGER.error("Exception while getting lookupMethod :" + lookupMethod, e);
        } catch (Exception e) {
            LOGGER.error("Exception while getting lookupMethod :" + lookupMethod, e);
        }

        return method;
    }

    /**
     * Replaces the default violation with one whose property node joins the field names with ", ",
     * for example {code, name} gives "code, name" in the set's iteration order.
     */
    private void customViolationMessage(ConstraintValidatorContext context, Set<String> fields) {

        context.disableDefaultConstraintViolation();
        context
            .buildConstraintViolationWithTemplate(constraintAnnotation.message())
            .addPropertyNode(StringUtils.join(fields, ", "))
            .addConstraintViolation()
        ;

    }

}
