/*
 * Work a task runs, given the task and its progress and returning a boolean.
 */
package com.selsatec.base.tasks.logic;

import com.selsatec.base.tasks.Task;
import com.selsatec.base.tasks.model.TaskProgress;

public interface ITaskExecutor {
	boolean submit(Task task, TaskProgress progress);
}
