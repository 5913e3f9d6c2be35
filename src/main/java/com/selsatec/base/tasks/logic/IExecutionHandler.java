/*
 * Resolves which executor class runs a task, and declares synchronous and asynchronous execution
 * by task id. The handler class name comes from the task itself when set. Otherwise it is looked
 * up by the task's type in the TaskHandler cache, and that name is then loaded as a class.
 */
package com.selsatec.base.tasks.logic;

import com.selsatec.base.cache.CacheManager;
import com.selsatec.base.exception.BaseEvaException;
import com.selsatec.base.exception.InternalException;
import com.selsatec.base.exception.TaskException;
import com.selsatec.base.logger.Logger;
import com.selsatec.base.logger.LoggerFactory;
import com.selsatec.base.tasks.Task;
import com.selsatec.base.tasks.TaskHandler;

import org.apache.commons.lang3.ClassUtils;
import org.apache.commons.lang3.StringUtils;

public interface IExecutionHandler {
	Logger LOGGER = LoggerFactory.getLogger(IExecutionHandler.class);

	Task execute(String taskId);

	Task executeAsync(String taskId);

	@SuppressWarnings("unchecked")
	default Class<ITaskExecutor> getExecutorClass(Task task) {
		Class<ITaskExecutor> executor = null;
		try {
			String handler = task.getHandler();
			// Only a null handler falls back to the cache, so a blank but non-null handler goes
			// straight to class loading and fails there.
			if (null == handler) {
				ITaskHandlerCache<TaskHandler> cache = CacheManager.getInstance().getCache(ITaskHandlerCache.NAME);
				TaskHandler handlerObj = cache.get(task.getType());
				if (null == handlerObj) {
					LOGGER.info("Error Creating instance for the class", task.getType());
					throw new InternalException("TASK_NOT_CONFIGURED", task.getType());
				}
				handler = handlerObj.getHandler();
				LOGGER.info("Executor is retrieved from the table for the key {}, returned handler is {}",
						task.getType(), handler);
			} else {
				LOGGER.info("Executor is retrieved from the task, handler used is {}", handler);
			}
			// The cast is unchecked, so a loaded class that does not implement ITaskExecutor is
			// still returned here without error.
			executor = (Class<ITaskExecutor>) ClassUtils.getClass(handler);
		} catch (BaseEvaException e) {
			throw e;
		} catch (Exception e) {
			LOGGER.error("Error Creating instance for the class", e, StringUtils.defaultIfBlank(task.getHandler(), task.getType()));
			throw new TaskException("TASK_HANDLER_INITIALIZATION", e);
		}

		return executor;
	}
}
