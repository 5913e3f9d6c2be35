/*
 * Enforces a class-level rule: when the parsed condition holds for the object, the main field must
 * be non-null, and a string must also be non-blank after trimming while a collection must be
 * non-empty. Other types only need to be non-null. The rule passes at once when the main field is
 * in the model's skip list. On failure, the default violation is replaced by one attached to the
 * main field.
 */
package com.selsatec.base.validation.validators;

import com.selsatec.base.dal.Filter;
import com.selsatec.base.logger.Logger;
import com.selsatec.base.logger.LoggerFactory;
import com.selsatec.base.model.BaseModel;
import com.selsatec.base.util.FilterValidationUtil;
import com.selsatec.base.util.ParserUtil;
import com.selsatec.base.util.ReflectionUtil;
import com.selsatec.base.util.ValidationUtil;
import com.selsatec.base.validation.annotations.CheckDependentFields;

import java.util.Collection;
import java.util.List;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/***
 * DependentField Validator
 *
 */

public class DependentFieldsValidator implements ConstraintValidator<CheckDependentFields, Object> {

    private static final Logger LOGGER = LoggerFactory.getLogger(DependentFieldsValidator.class);
    protected String mainField;
    protected String condition;
    protected CheckDependentFields constraintAnnotation;

    public void initialize(CheckDependentFields constraintAnnotation) {
        this.constraintAnnotation = constraintAnnotation;
        this.mainField = constraintAnnotation.mainField();
        this.condition = constraintAnnotation.condition();
    }

    public boolean isValid(Object value, ConstraintValidatorContext context) {

        // The cast requires the validated object to be a BaseModel.
        if (ValidationUtil.skipClassLevelValidation(mainField, (BaseModel)value)) {
            return true;
        }

        // The condition is parsed again on every call. When it does not match, isValid stays true
        // and nothing else is checked.
        List<Filter> filters = ParserUtil.parse(condition);
        LOGGER.info(filters.toString());
        boolean conditionMatches = FilterValidationUtil.processFilter(filters, value);
        Object mainFieldValue = null;
        boolean isValid = true;

        if (conditionMatches) {
            mainFieldValue = ReflectionUtil.getterValue(value, mainField);
            if(mainFieldValue == null) {
                customViolationMessage(context);
                return false;
            }

            // For example, "  " trims to length 0 and fails.
            if (mainFieldValue instanceof String) {
                isValid = mainFieldValue.toString().trim().length() > 0;
            }

            if (mainFieldValue instanceof Collection) {
                Collection<?> data = (Collection<?>) mainFieldValue;
                isValid = !data.isEmpty();
            }

            if(!isValid) {
                customViolationMessage(context);
            }

        }

        return isValid;
    }

    private void customViolationMessage(ConstraintValidatorContext context) {

        // Disabling the default violation leaves only the one built here, placed on the main field
        // so the error path names that field instead of the class.
        context.disableDefaultConstraintViolation();
        context
            .buildConstraintViolationWithTemplate(constraintAnnotation.message())
            .addPropertyNode(mainField)
            .addConstraintViolation()
        ;

    }

}
