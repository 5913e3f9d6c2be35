/*
 * Checks how task executors are obtained as proxies, by a registered type key or directly by
 * class, and how task business logic is built for a model class. A key with no handler, a handler
 * whose class cannot be loaded, and a null key are each refused with their own code.
 */
package com.selsatec.base.factory;

import static com.selsatec.base.TestApp.assertRefused;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.selsatec.base.TestApp;
import com.selsatec.base.tasks.RecordingExecutor;
import com.selsatec.base.tasks.logic.ITaskExecutor;
import com.selsatec.base.tasks.logic.ITaskProgressBL;
import com.selsatec.base.tasks.logic.TaskProgressBL;
import com.selsatec.base.tasks.model.TaskProgress;
import com.selsatec.base.util.ErrorCode;

import java.lang.reflect.Proxy;

import org.junit.BeforeClass;
import org.junit.Test;

public class TaskInstanceFactoryTest {

	@BeforeClass
	public static void startApplication() {
		TestApp.start();
		// Arguments are key and class-name pairs: record maps to a real executor, and broken maps
		// to a class name that cannot be loaded.
		RecordingExecutor.registerHandlers("record", RecordingExecutor.class.getName(), "broken", "no.such.Executor");
	}

	@SuppressWarnings("unchecked")
	@Test
	public void proxiesExecutorsByTypeKeyAndByClassAndBusinessLogic() {
		ITaskExecutor byKey = TaskInstanceFactory.getInstance("record");
		assertTrue(Proxy.isProxyClass(byKey.getClass()));
		ITaskExecutor byClass = TaskInstanceFactory.getInstance((Class<ITaskExecutor>) (Class<?>) RecordingExecutor.class);
		assertTrue(Proxy.isProxyClass(byClass.getClass()));
		ITaskProgressBL<TaskProgress> progresses = TaskInstanceFactory.getBLInstance(TaskProgressBL.class, TaskProgress.class);
		// A sid on the returned record shows the save went through the business logic.
		assertNotNull(progresses.save(new TaskProgress()).getSid());
	}

	@Test
	public void refusesAnUnknownKeyAnUnloadableHandlerAndNull() {
		assertRefused(ErrorCode.TASK_HANDLER_NOT_CONFIGURED, () -> TaskInstanceFactory.getInstance("unknown"));
		assertRefused(ErrorCode.TASK_HANDLER_CLASS_NOT_FOUND, () -> TaskInstanceFactory.getInstance("broken"));
		assertRefused(ErrorCode.PROXY_CLASS_IS_NULL, () -> TaskInstanceFactory.getInstance((String) null));
	}

}
