package com.selsatec.base.factory;

import com.selsatec.base.cache.CacheManager;
import com.selsatec.base.exception.InternalException;
import com.selsatec.base.exception.ProxyInterfaceNotKnown;
import com.selsatec.base.exception.TaskException;
import com.selsatec.base.handler.EvaBaseInvocationHandler;
import com.selsatec.base.handler.PlainInvocationHandler;
import com.selsatec.base.logger.Logger;
import com.selsatec.base.logger.LoggerFactory;
import com.selsatec.base.logic.ICRUDOperation;
import com.selsatec.base.tasks.TaskHandler;
import com.selsatec.base.tasks.logic.ITaskExecutor;
import com.selsatec.base.tasks.logic.ITaskHandlerCache;

import java.lang.reflect.Proxy;
import java.util.List;

import org.apache.commons.lang3.ClassUtils;

/**
 * Creates proxied instances of task handlers and business logic classes
 *
 */
public class TaskInstanceFactory {

	private static final Logger LOGGER = LoggerFactory.getLogger(TaskInstanceFactory.class);

	/**
	 * Creates new object and returns the instance
	 * 
	 * @param <T>
	 *            type of the template instance. In order to get the instance generic method defination has been used
	 * @param className
	 *            name of New class which implements the template class
	 * @param constructorArgs
	 *            constructor arguments
	 * @return created instance
	 */
	public static <T> T getInstance(String className, Object... constructorArgs) {
		// The name is a key into the task configuration, not a class name. The class that gets
		// loaded comes from the TaskHandler entry stored under that key.
		if (null != className) {

			ITaskHandlerCache<TaskHandler> cache = CacheManager.getInstance().getCache(ITaskHandlerCache.NAME);
			final TaskHandler taskHandler = cache.get(className);
			// An unknown key fails here with TASK_HANDLER_NOT_CONFIGURED, before any class loading
			// is attempted.
			if (null == taskHandler) {
				throw new TaskException("TASK_HANDLER_NOT_CONFIGURED", className);
			}

			// The returned object is a proxy that implements only interfaces. T must therefore be
			// an interface that the handler class implements, or the caller's assignment fails.
			return generateProxy(loadClass(taskHandler.getHandler()), constructorArgs);
		} else {
			String msg = "Class name should be provided for creating instances, these instance name should be configured in the file TasksConfiguration.json, which should be placed in the classpath.";
			LOGGER.error(msg);
			throw new InternalException("PROXY_CLASS_IS_NULL", msg);
		}
	}

	public static <T> T getInstance(Class<ITaskExecutor> clazz, Object... constructorArgs) {
		if (null != clazz) {
			return generateProxy(clazz, constructorArgs);
		} else {
			String msg = "Class name should be provided for creating instances, these instance name should be configured in the file TasksConfiguration.json, which should be placed in the classpath.";
			LOGGER.error(msg);
			throw new InternalException("PROXY_CLASS_IS_NULL", msg);
		}
	}

	/**
	 * Despite the name, the proxy uses the same PlainInvocationHandler as task handlers, so calls
	 * made through it start no transaction.
	 */
	public static <T extends ICRUDOperation> T getBLInstance(Class<T> clazz, Object... constructorArgs) {
		if (null != clazz) {
			return generateProxy(clazz, constructorArgs);
		} else {
			String msg = "Interface should be provided for creating instances";
			LOGGER.error(msg);
			throw new InternalException("PROXY_CLASS_IS_NULL", msg);
		}
	}

	/**
	 * Generates the proxy for the given class
	 */
	@SuppressWarnings("unchecked")
	protected static <T> T generateProxy(final Class<?> clazz, Object... constructorArgs) {
		return (T) createInstance(clazz, constructorArgs);
	}

	/**
	 * Get Proxy based on the supplied class and constructor arguments
	 * 
	 * @param clazz
	 *            - Supplied Class which needs to be proxied
	 * @param constructorArgs
	 *            - Arguments for the constructor of the proxied class
	 * @return Proxy Class
	 */
	@SuppressWarnings("unchecked")
	private static <T> T createInstance(final Class<T> clazz, Object... constructorArgs) {
		// For an interface argument this list holds its superinterfaces but not the interface
		// itself.
		List<Class<?>> interfacesList = ClassUtils.getAllInterfaces(clazz);

		// If its interface then also needs to added, as above method is not
		// returning the base interface
		if (clazz.isInterface()) {
			interfacesList.add(clazz);
		}

		Class<?>[] genericInterfaces = interfacesList.toArray(new Class[0]);

		// java.lang.reflect.Proxy can only expose interfaces, so a class that implements none
		// cannot be proxied and is rejected.
		if (null == genericInterfaces || genericInterfaces.length == 0) {

			throw new ProxyInterfaceNotKnown("INVALID_CLASS_HIERARCHY", clazz.getName(),
					"Class " + clazz + " should implement an interface which defines its functionalities");
		}

		// The target instance is built inside the handler's constructor. Constructor failures
		// therefore surface here, when the proxy is created, not on the first call.
		return (T) Proxy.newProxyInstance(clazz.getClassLoader(), genericInterfaces,
				getInvocationHandler(clazz, constructorArgs));
	}

	private static <T> EvaBaseInvocationHandler<T> getInvocationHandler(final Class<T> clazz, Object[] constructorArgs) {
		return new PlainInvocationHandler<>(clazz, constructorArgs);
	}

	/**
	 * Load the class by using the given name
	 */
	private static Class<?> loadClass(final String className) {
		try {
			// Any loading failure is rethrown as TASK_HANDLER_CLASS_NOT_FOUND, with the configured
			// name as the argument.
			return ClassUtils.getClass(className);
		} catch (final Exception e) {
			throw new InternalException("TASK_HANDLER_CLASS_NOT_FOUND", e, className);
		}
	}

}
