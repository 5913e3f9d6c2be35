/*
 * Task business logic on top of CRUD. It changes a task's status, hands a stored task to the
 * execution handler by primary key, and creates tasks bound either to an executor class or to a
 * handler key.
 */
package com.selsatec.base.tasks.logic;

import com.selsatec.base.logic.ICRUDOperation;
import com.selsatec.base.model.Primary;
import com.selsatec.base.tasks.Task;
import com.selsatec.base.tasks.TaskStatus;

import java.util.Map;

public interface ITaskBL<T extends Task> extends ICRUDOperation<T> {

    T updateTaskQueueStatus(T task, TaskStatus status);

    Task submitForExecution(Primary taskPrimary);

    Task submitForAsyncExecution(Primary taskPrimary);

    T createTask(String queue, Class<? extends ITaskExecutor> clazz, Map<String, Object> parameters);

    T createTask(String queue, String key, Map<String, Object> parameters);

}
