/*
 * Cache of TaskHandler entries keyed by string, which getExecutorClass reads under NAME using the
 * task type.
 */
package com.selsatec.base.tasks.logic;

import com.selsatec.base.cache.Cache;
import com.selsatec.base.tasks.TaskHandler;

public interface ITaskHandlerCache<T extends TaskHandler> extends Cache<String, T> {
	String NAME = "TaskHandler";
}
