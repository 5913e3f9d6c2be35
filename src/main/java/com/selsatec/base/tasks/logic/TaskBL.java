/*
 * Stores tasks and passes them to the execution manager registered in TaskManager. Before saving,
 * a missing status becomes SUBMITTED. After saving, the task is submitted for execution, so a
 * manager must be registered before any task is saved. Execution by primary key goes through the
 * manager's handler, either synchronously or asynchronously.
 */
package com.selsatec.base.tasks.logic;

import com.selsatec.base.dal.providers.PersistenceType;
import com.selsatec.base.exception.ValidationError;
import com.selsatec.base.logic.BaseBusinessLogic;
import com.selsatec.base.model.Primary;
import com.selsatec.base.tasks.Task;
import com.selsatec.base.tasks.TaskStatus;

import java.util.List;
import java.util.Map;

public class TaskBL extends BaseBusinessLogic<Task> implements ITaskBL<Task> {

	public TaskBL(Class<Task> modelType) {
		super(modelType);
	}

	@Override
	public List<String> onBeforeGeneratedValidation() {
		return null;
	}

	@Override
	public void onAfterGeneratedValidation(List<ValidationError> validationErrors) {
	}

	@Override
	public PersistenceType[] getOtherPersistenceTypes() {
		return new PersistenceType[0];
	}

	@Override
	public void onBeforeSave(PersistenceType type, Task modelObj) {
		super.onBeforeSave(type, modelObj);
		// Only a missing status is filled, so one already set by the caller, as in createTask, is
		// kept.
		if (null == modelObj.getStatus()) {
			modelObj.setStatus(TaskStatus.SUBMITTED.name());
		}
	}

	@Override
	public void onAfterSave(PersistenceType type, Task modelObj) {
		super.onAfterSave(type, modelObj);
		// TaskManager.getExecution throws NOT_REGISTERED when no manager is registered, making the
		// save fail at this point.
		TaskManager.getExecution().submit(modelObj);
	}

	@Override
	public Task updateTaskQueueStatus(Task task, TaskStatus status) {
		// The task is reloaded by sid, so only the new status is written. Other unsaved changes on
		// the passed object are dropped, and the caller gets the reloaded copy.
		task = getById(task.getSid());
		task.setStatus(status.name());
		update(task);
		return task;
	}

	@Override
	public Task submitForExecution(Primary taskPrimary) {
		// The primary key is passed to the handler as a string, and whatever the handler returns
		// is returned unchanged.
		return TaskManager.getExecution().handler().execute(taskPrimary.getAsString());
	}

	@Override
	public Task submitForAsyncExecution(Primary taskPrimary) {
		return TaskManager.getExecution().handler().executeAsync(taskPrimary.getAsString());
	}

	@Override
	public Task createTask(String queue, Class<? extends ITaskExecutor> clazz,
			Map<String, Object> parameters) {
		Task task = new Task();
		task.setPayload(parameters);
		task.setQueueName(queue);
		// Setting the handler class name means getExecutorClass loads this class directly, without
		// the cache lookup.
		task.setHandler(clazz.getName());
		task.setStatus(TaskStatus.SUBMITTED.name());
		save(task);
		return task;
	}

	@Override
	public Task createTask(String queue, String key,
			Map<String, Object> parameters) {
		Task task = new Task();
		task.setPayload(parameters);
		task.setQueueName(queue);
		// Only the type is set, so the executor is later found through the TaskHandler cache by
		// this key.
		task.setType(key);
		task.setStatus(TaskStatus.SUBMITTED.name());
		save(task);
		return task;
	}
}
