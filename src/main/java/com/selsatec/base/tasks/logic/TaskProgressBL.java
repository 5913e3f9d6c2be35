/*
 * Business logic of TaskProgress records, taking its behaviour from BaseBusinessLogic and filling
 * its hooks with no extra validation.
 */
package com.selsatec.base.tasks.logic;

import com.selsatec.base.dal.providers.PersistenceType;
import com.selsatec.base.exception.ValidationError;
import com.selsatec.base.logic.BaseBusinessLogic;
import com.selsatec.base.tasks.model.TaskProgress;

import java.util.List;

public class TaskProgressBL extends BaseBusinessLogic<TaskProgress> implements ITaskProgressBL<TaskProgress> {

	public TaskProgressBL(Class<TaskProgress> modelType) {
		super(modelType);
	}

	@Override
	public List<String> onBeforeGeneratedValidation() {
		return null;
	}

	@Override
	public void onAfterGeneratedValidation(List<ValidationError> validationErrors) {
	}

	/**
	 * The empty array, unlike BookBL's SEARCH entry, keeps writes to the main store alone.
	 */
	@Override
	public PersistenceType[] getOtherPersistenceTypes() {
		return new PersistenceType[0];
	}
}
