/*
 * Builds JDK dynamic proxies that route calls through EvaInvocationHandler. A proxy is built from
 * a class and constructor arguments, from a name that InstanceConfigLoader maps to a class, or by
 * wrapping an existing object. Every public path ends in one of two createInstance overloads. Each
 * overload collects the interfaces, rejects a type that has none, and creates a new proxy; nothing
 * is cached, so each call returns a fresh proxy.
 */
package com.selsatec.base.factory;

import com.selsatec.base.exception.InternalException;
import com.selsatec.base.exception.ProxyInterfaceNotKnown;
import com.selsatec.base.handler.EvaBaseInvocationHandler;
import com.selsatec.base.handler.EvaInvocationHandler;
import com.selsatec.base.loader.file.InstanceConfigLoader;
import com.selsatec.base.logger.Logger;
import com.selsatec.base.logger.LoggerFactory;

import java.lang.reflect.Proxy;
import java.util.List;

import org.apache.commons.lang3.ClassUtils;

public class InstanceFactory {

	private static final Logger LOGGER = LoggerFactory.getLogger(InstanceFactory.class);

	/**
	 * Wraps an existing object. Even when the object is itself a Class, the single-argument
	 * createInstance is chosen, because it applies without varargs.
	 */
	public static <T> T getProxy(T object) {
		if (null == object) {
			String msg = "Object should be provided for creating instances";
			LOGGER.error(msg);
			throw new InternalException("PROXY_CLASS_IS_NULL", msg);
		}
		return createInstance(object);
	}

	@SuppressWarnings("unchecked")
	public static <T> T getInstance(Class<T> clazz, Object... args) {
		if (null == clazz) {
			String msg = "Interface should be provided for creating instances";
			LOGGER.error(msg);
			throw new InternalException("PROXY_CLASS_IS_NULL", msg);
		}
		return generateProxy(clazz, args);
	}

	@SuppressWarnings("unchecked")
	public static <T> T getInstance(String className, Object... args) {
		if (null == className) {
			String msg = "instance name should be provided for creating instances, these instance name should be configured in the file instances.json, which should be placed in the classpath.";
			LOGGER.error(msg);
			throw new InternalException("PROXY_CLASS_IS_NULL", msg);
		}

		// The configured class goes straight into generateProxy, so any failure to resolve the
		// name surfaces from the loader or from createInstance.
		Class<?> clazz = InstanceConfigLoader.getInstance().get(className);

		return generateProxy(clazz, args);
	}

	@SuppressWarnings("unchecked")
	protected static <T> T generateProxy(Class<?> clazz, Object... args) {
		return (T) createInstance(clazz, args);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static <T> T createInstance(Class<T> clazz, Object... args) {
		// ClassUtils.getAllInterfaces returns the interfaces of the class and all its
		// superclasses, but not the class itself.
		final List<Class<?>> interfacesList = ClassUtils.getAllInterfaces(clazz);
		// An interface is added explicitly so the proxy implements it. For example, an interface
		// with no super-interfaces would otherwise yield an empty list and be rejected.
		if (clazz.isInterface()) {
			interfacesList.add(clazz);
		}
		Class[] genericInterfaces = interfacesList.toArray(new Class[0]);
		if (null == genericInterfaces || genericInterfaces.length == 0) {
			throw new ProxyInterfaceNotKnown("INVALID_CLASS_HIERARCHY", clazz.getName(),
					"Class " + clazz + " should implement an interface which defines its functionalities");
		}
		// The proxy implements only the collected interfaces. For example, wrapping an ArrayList
		// gives an object that is a List but not an ArrayList, so casting to the concrete class
		// fails.
		return (T) Proxy.newProxyInstance(clazz.getClassLoader(), genericInterfaces,
				getInvocationHandler(clazz, args));
	}

	/**
	 * The handler gets the class and arguments rather than a ready target, so it is left to
	 * EvaInvocationHandler to obtain an instance.
	 */
	public static <T> EvaInvocationHandler<T> getInvocationHandler(Class<T> clazz, Object[] args) {
		return new EvaInvocationHandler<>(clazz, args);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static <T> T createInstance(T target) {
		final Class<? extends Object> clazz = target.getClass();
		final List<Class<?>> interfacesList = ClassUtils.getAllInterfaces(clazz);
		if (clazz.isInterface()) {
			interfacesList.add(clazz);
		}
		Class[] genericInterfaces = interfacesList.toArray(new Class[0]);
		if (null == genericInterfaces || genericInterfaces.length == 0) {
			throw new ProxyInterfaceNotKnown("INVALID_CLASS_HIERARCHY", clazz.getName(),
					"Class " + clazz + " should implement an interface which defines its functionalities");
		}
		// Uses the target's own class loader, so every collected interface must be visible from
		// that loader.
		return (T) Proxy.newProxyInstance(clazz.getClassLoader(), genericInterfaces, getInvocationHandler(target));
	}

	/**
	 * Declared to return the EvaBaseInvocationHandler supertype, though it always builds an
	 * EvaInvocationHandler around the given target.
	 */
	public static <T> EvaBaseInvocationHandler<T> getInvocationHandler(T target) {
		return new EvaInvocationHandler<>(target);
	}

}
