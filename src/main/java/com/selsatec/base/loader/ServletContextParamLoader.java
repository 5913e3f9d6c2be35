/*
 * Exposes servlet context init parameters read-only as a ConfigLoader. The static context must be
 * assigned before the first getInstance; EvaApplicationListener does this on startup. getInstance
 * obtains the instance through SingletonGenerator and the holder. load and clear always throw
 * OperationNotSupported.
 */
package com.selsatec.base.loader;

import com.selsatec.base.exception.InternalException;
import com.selsatec.base.exception.OperationNotSupported;
import com.selsatec.base.factory.InstanceHolder;
import com.selsatec.base.factory.SingletonGenerator;

import javax.servlet.ServletContext;

public class ServletContextParamLoader implements ConfigLoader<String, String> {

	static private InstanceHolder<Class<ServletContextParamLoader>, ServletContextParamLoader> holder = new InstanceHolder<>();

	public static ServletContext context;

	private ServletContextParamLoader(ServletContext context) {

	}

	public static ServletContextParamLoader getInstance() {
		return SingletonGenerator.getSingleton(holder, ServletContextParamLoader.class, clazz -> {
			if (null == context) {
				throw new InternalException("SERVLET_CONTEXT_NOT_ASSIGNED");
			}
			return new ServletContextParamLoader(context);
		});
	}

	@Override
	public void load() {
		throw new OperationNotSupported("SERVLET_CONTEXT_CANNOT_LOAD",
				ServletContextParamLoader.class.getName(), "load");

	}

	@Override
	public void clear() {
		throw new OperationNotSupported("SERVLET_CONTEXT_CANNOT_CLEAR",
				ServletContextParamLoader.class.getName(), "clear");

	}

	@Override
	public String get(String name) {
		// This reads the static field, so the instance uses whatever context is currently
		// assigned; an unknown name returns null, as ServletContext.getInitParameter does.
		return context.getInitParameter(name);
	}

}
