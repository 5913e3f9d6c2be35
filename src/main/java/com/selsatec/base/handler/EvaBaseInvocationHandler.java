/*
 * Backs a JDK dynamic proxy with a real target object, which is either given directly or built
 * once, in the constructor, through a public constructor matched to the arguments' runtime
 * classes. Each proxied call is timed with the thread's profiler from ProfilerFactory and
 * forwarded by reflection to the target. Any failure that is not a BaseEvaException is turned by
 * catchAndThrowException into the BaseEvaException it carries, or into an InternalException with
 * an error code. Subclasses can override invoke and still reuse the construction, the exception
 * mapping and the profiler cleanup.
 */
package com.selsatec.base.handler;

import com.selsatec.base.exception.BaseEvaException;
import com.selsatec.base.exception.InternalException;
import com.selsatec.base.logger.Logger;
import com.selsatec.base.logger.LoggerFactory;
import com.selsatec.base.logging.ProfilerFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.profiler.Profiler;

/**
 * GenericInvocationHandler which does the following operations
 * 
 * 1. Creates the instance of the objects
 * 
 * 2. The constructor matching the supplied arguments is used in this class
 * 
 *
 */
public class EvaBaseInvocationHandler<T> implements InvocationHandler {
	private static final Logger LOGGER = LoggerFactory.getLogger(EvaBaseInvocationHandler.class);

	protected T target;
	protected Object[] constructorArgs;
	protected Class<T> clazz;

	public EvaBaseInvocationHandler(T target) {
		// With a ready instance, the class is the target's runtime class and the empty argument
		// array is never used to build anything.
		clazz = (Class<T>) target.getClass();
		this.constructorArgs = new Object[0]; // When ever given instance, we dont have to use this
		this.target = target;
	}

	public EvaBaseInvocationHandler(final Class<T> clazz, Object[] constructorArgs) {
		this.clazz = clazz;
		this.constructorArgs = constructorArgs;
		// The target is built here, so a missing or throwing constructor makes the handler's
		// creation fail, before any proxied call.
		target = initTarget();
	}

	/**
	 * This method is responsible for calling the constructor of the class
	 */
	protected T createInstance()
			throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		final Constructor<T> constructor = getClassConstructor();
		// Arguments are passed as given, so their count and runtime classes must fit the
		// constructor that getClassConstructor found.
		return constructor.newInstance(constructorArgs);
	}

	/**
	 * Gets the matching constructor for the class,
	 */
	private Constructor<T> getClassConstructor() {
		final List<Class<?>> parameters = new ArrayList<>();
		try {
			if (null != constructorArgs && constructorArgs.length > 0) {
				// Every argument must be non-null, because its runtime class is read. A null or
				// empty constructorArgs selects the no-argument constructor.
				for (Object arg : constructorArgs) {
					parameters.add(arg.getClass());
				}
			}
			// getConstructor searches public constructors only and matches types exactly: an
			// Integer argument finds a constructor taking Integer, but not one taking int or
			// Number.
			return clazz.getConstructor(parameters.toArray(new Class[0]));
		} catch (NoSuchMethodException e) {
			String className = clazz.getName();
			String msg = "Class::" + className + " dont have the constructor with the supplied arguments "
					+ parameters.size();
			LOGGER.error(msg, e);
			// Joining a one-element array that holds the list gives the list's text, e.g. "[class
			// java.lang.String]".
			throw new InternalException("INVALID_CONSTRUCTOR", e, className, parameters.size(),
					StringUtils.join(new List[] { parameters }));
		}
	}

	/**
	 * Init method which creates proxy target
	 */
	private T initTarget() {
		try {
			return createInstance();
		} catch (BaseEvaException exception) {
			throw exception;
		} catch (InstantiationException exception) {
			String className = clazz.getName();
			String msg = "Error Instantiating instance for the class::" + className;
			LOGGER.error(msg, exception.getCause());
			// catchAndThrowException always throws, so the InternalException after it never runs;
			// it is there only because the compiler cannot see that the call never returns. The
			// same holds in the catches below.
			catchAndThrowException(exception, "PROXY_INSTANTIATION_ABSTRACT", className);
			throw new InternalException("PROXY_INSTANTIATION_ABSTRACT", exception.getCause(),
					className);
		} catch (IllegalAccessException exception) {
			String className = clazz.getName();
			String msg = "Dont have access for the instantiating the class::" + clazz;
			LOGGER.error(msg, exception.getCause());
			catchAndThrowException(exception, "PROXY_INSTANTIATION_ACCESS_CONTROL", className);
			throw new InternalException("PROXY_INSTANTIATION_ACCESS_CONTROL", exception.getCause(),
					className);
		} catch (IllegalArgumentException exception) {
			String className = clazz.getName();
			String msg = "Class::" + className + " dont have the matching constructor with the supplied arguments "
					+ constructorArgs.length
					+ ", Also make sure that the class is implementing interface with the functional methods";
			LOGGER.error(msg, exception.getCause());
			catchAndThrowException(exception, "PROXY_INSTANTIATION_FAILED", className);
			throw new InternalException("PROXY_INSTANTIATION_FAILED", msg, exception.getCause(),
					className);
		} catch (InvocationTargetException exception) {
			String className = clazz.getName();
			String msg = "Error Instantiating instance for the class::" + className;
			LOGGER.error(msg, exception.getTargetException());
			catchAndThrowException(exception, "PROXY_INSTANTIATION_FAILED", className);
			throw new InternalException("PROXY_INSTANTIATION_FAILED", msg, exception.getCause(),
					className);
		} catch (ExceptionInInitializerError exception) {
			// This is an Error, not an Exception, so it needs its own catch. It comes from a
			// static initialiser that fails while the constructor runs.
			String className = clazz.getName();
			String msg = "Error Instantiating instance for the class::" + className;
			LOGGER.error(msg, exception.getException());
			catchAndThrowException(exception, "PROXY_INSTANTIATION_FAILED", className);
			throw new InternalException("PROXY_INSTANTIATION_FAILED", msg, exception.getCause(),
					className);
		}
	}

	/**
	 * Rethrows the exception so the catches can branch on its type, and always ends by throwing.
	 * It takes the target exception, the initialiser exception or getCause(). A BaseEvaException
	 * cause is rethrown as it is; any other cause, or the exception itself when there is none, is
	 * wrapped in an InternalException with code and args. E.g. a target that throws
	 * IllegalStateException arrives wrapped in an InvocationTargetException and leaves as an
	 * InternalException caused by the IllegalStateException.
	 */
	protected void catchAndThrowException(Throwable exception, String code, Object... args) {
		try {
			throw exception;
		} catch (BaseEvaException exec) {
			throw exec;
		} catch (InvocationTargetException exec) {
			Throwable cause = exec.getTargetException();
			if (null == cause) {
				throw new InternalException(code, exec, args);
			} else if (BaseEvaException.class.isAssignableFrom(cause.getClass())) {
				throw (BaseEvaException) cause;
			} else {
				throw new InternalException(code, cause, args);
			}
		} catch (ExceptionInInitializerError exec) {
			Throwable cause = exec.getException();
			if (null == cause) {
				throw new InternalException(code, exec, args);
			} else if (BaseEvaException.class.isAssignableFrom(cause.getClass())) {
				throw (BaseEvaException) cause;
			} else {
				throw new InternalException(code, cause, args);
			}
		} catch (Throwable e) {
			Throwable cause = e.getCause();
			if (null == cause) {
				throw new InternalException(code, e, args);
			} else if (BaseEvaException.class.isAssignableFrom(cause.getClass())) {
				throw (BaseEvaException) cause;
			} else {
				throw new InternalException(code, cause, args, e.getMessage());
			}
		}
	}

	/**
	 * Method which executes all methods (just delegation from proxy to target)
	 */
	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		String name = method.getName();
		String startName = clazz.getName() + "." + name;
		try {
			// hasProfiler is read before getProfiler, so a profiler already open on the thread
			// gets a nested section instead of a restart.
			boolean hasProfiler = ProfilerFactory.hasProfiler();
			Profiler profiler = ProfilerFactory.getProfiler(startName);
			if (hasProfiler) {
				profiler.startNested(startName);
			} else {
				profiler.start(startName);
			}
			LOGGER.entry("Start execution of method:::" + name);
			// The target's exceptions arrive wrapped in InvocationTargetException, so they skip
			// the BaseEvaException catch and are unwrapped in the Exception catch.
			Object result = method.invoke(target, args);
			LOGGER.entry("Execution of method completed:::" + name);
			// Only a call whose startName equals the profiler's name stops, logs and clears it. A
			// call that only opened a nested section leaves the profiler running.
			if (StringUtils.equals(startName, profiler.getName())) {
				profiler.stop().log();
				ProfilerFactory.clearProfiler(startName);
			}
			return result;
		} catch (BaseEvaException e) {
			throw e;
		} catch (Exception e) {
			LOGGER.error("Execution of method failed:::" + name, e);
			catchAndThrowException(e, "METHOD_EXECUTION_FAILED", clazz.getName(), name, startName);
			throw e;
		} finally {
			// Also runs on failure, when the stop-and-log step above was skipped.
			clearProfilerOfRootCall(startName);
		}
	}

	/**
	 * Clears the thread's profiler when this call started it, so that after a failed root call
	 * later calls on the thread do not nest under it.
	 */
	protected void clearProfilerOfRootCall(String startName) {
		if (ProfilerFactory.hasProfiler() && StringUtils.equals(startName, ProfilerFactory.getProfiler(startName).getName())) {
			ProfilerFactory.clearProfiler(startName);
		}
	}
}
