/*
 * Lets a model type shape validation: skip the generated checks entirely, name fields to leave out
 * of them, replace the default ValidationUtil check, and see the errors afterwards.
 */
package com.selsatec.base.hooks;

import com.selsatec.base.exception.ValidationError;
import com.selsatec.base.model.BaseModel;
import com.selsatec.base.util.ValidationUtil;

import java.util.List;

public interface IValidationHooks<T extends BaseModel> {

	default boolean skipGeneratedValidation() {
		return false;
	}

	// will add the fields names to skip in generated validation
	List<String> onBeforeGeneratedValidation();

	default List<ValidationError> validate(T object) {
		return ValidationUtil.validate(object);
	}

	void onAfterGeneratedValidation(List<ValidationError> errors);
}
