/*
 * Declares callbacks around a task's execution (before and after it, at start and finish, and on
 * error with the causing exception), each given the task and its current progress.
 */
package com.selsatec.base.tasks.hooks;

import com.selsatec.base.tasks.Task;
import com.selsatec.base.tasks.model.TaskProgress;

public interface ExecutionHook {
	void onBeforeExecution(Task task, TaskProgress currentProgress);

	void onAfterExecution(Task task, TaskProgress currentProgress);

	void onStart(Task task, TaskProgress currentProgress);

	void onFinish(Task task, TaskProgress currentProgress);

	void onError(Task task, TaskProgress currentProgress, Exception errorCausing);
}
