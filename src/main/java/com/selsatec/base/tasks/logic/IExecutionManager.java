/*
 * Accepts tasks through submit or submitImmediatly and exposes the IExecutionHandler that runs
 * them by id.
 */
package com.selsatec.base.tasks.logic;

import com.selsatec.base.tasks.Task;

public interface IExecutionManager {
	void submit(Task task);
	void submitImmediatly(Task task);
	IExecutionHandler handler();
}
