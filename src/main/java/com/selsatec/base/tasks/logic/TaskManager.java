/*
 * Holds the single IExecutionManager for the process. It can be registered once, and getExecution
 * throws NOT_REGISTERED until that has happened.
 */
package com.selsatec.base.tasks.logic;

import com.selsatec.base.exception.TaskException;

public class TaskManager {
	
	private static IExecutionManager manager;
	private static Object lock = new Object();
	
	public static void register(IExecutionManager execution) {
		synchronized (lock) {
			// A second registration throws ALREADY_EXISTS, so the first manager is never replaced.
			if(null != manager) {
				throw new TaskException("ALREADY_EXISTS", "Task Execution already registered");
			}
			manager = execution;
		}
	}
	
	public static IExecutionManager getExecution() {
		if(null == manager) {
			throw new TaskException("NOT_REGISTERED", "Task Execution is not registered");
		}
		return manager;
	}
	
	public static boolean hasExecution() {
		synchronized (lock) {
			return null != manager;
		}
	}
}
