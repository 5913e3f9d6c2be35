/*
 * Process-wide holder for one ThreadManager subclass, which supplies daemon and background thread
 * factories and an executor service. initializeThreadManager must be called before getInstance. A
 * second call throws THREAD_MANAGER_ALREADY_INITIALIZED, naming the class already installed.
 */
package com.selsatec.base.thread;

import com.selsatec.base.exception.InternalException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

public abstract class ThreadManager {

	private static ThreadManager manager;
	
	protected ThreadManager() {}
	
	public static void initializeThreadManager(ThreadManager manager) {
		if(null != ThreadManager.manager) {
			throw new InternalException("THREAD_MANAGER_ALREADY_INITIALIZED", ThreadManager.manager.getClass().getName());
		}
	
		// Passing null leaves the manager unset, so getInstance still throws
		// THREAD_MANAGER_NOT_INITIALIZED.
		ThreadManager.manager = manager;
	}
	
	public static ThreadManager getInstance() {
		if(null == ThreadManager.manager) {
			throw new InternalException("THREAD_MANAGER_NOT_INITIALIZED");
		}
		return ThreadManager.manager;
	}
	
	public abstract ThreadFactory daemonThreadFactory();
	public abstract ThreadFactory backgroundThreadFactory();
	public abstract ExecutorService executorService();
}
