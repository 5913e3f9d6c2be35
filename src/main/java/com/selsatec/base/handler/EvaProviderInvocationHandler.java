/*
 * Runs provider objects behind a proxy: the base handler builds the target from a class and
 * constructor arguments, and each call is timed with the thread's profiler and forwarded to that
 * target. Failures that are not BaseEvaException are logged and mapped by catchAndThrowException
 * under the code PERSISTENCE_FAILED.
 */
package com.selsatec.base.handler;

import com.selsatec.base.exception.BaseEvaException;
import com.selsatec.base.logger.Logger;
import com.selsatec.base.logger.LoggerFactory;
import com.selsatec.base.logging.ProfilerFactory;

import java.lang.reflect.Method;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.profiler.Profiler;

public class EvaProviderInvocationHandler<T> extends EvaBaseInvocationHandler<T> {
	private static final Logger LOGGER = LoggerFactory.getLogger(EvaProviderInvocationHandler.class);

	public EvaProviderInvocationHandler(final Class<T> clazz, Object[] constructorArgs) {
		super(clazz, constructorArgs);
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		String name = method.getName();
		String startName = clazz.getName() + "." + name;
		try {
			boolean hasProfiler = ProfilerFactory.hasProfiler();
			Profiler profiler = ProfilerFactory.getProfiler(startName);
			if (hasProfiler) {
				profiler.startNested(startName);
			} else {
				profiler.start(startName);
			}

			LOGGER.entry("Start execution of provider method:::" + name);
			Object result = method.invoke(target, args);
			LOGGER.exit("Execution of method provider completed:::" + name);
			// The profiler is stopped, logged and cleared only here, on success, when this call's
			// startName matches the profiler's name.
			if (StringUtils.equals(startName, profiler.getName())) {
				profiler.stop().log();
				ProfilerFactory.clearProfiler(startName);
			}

			return result;
		} catch (BaseEvaException e) {
			throw e;
		} catch (Throwable e) {
			LOGGER.error("Execution of method provider failed:::" + name, e);
			catchAndThrowException(e, "PERSISTENCE_FAILED", clazz.getName(), name, startName);
			throw e;
		}
	}
}
