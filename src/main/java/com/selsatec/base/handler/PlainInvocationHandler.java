package com.selsatec.base.handler;

import com.selsatec.base.logger.Logger;
import com.selsatec.base.logger.LoggerFactory;

/**
 * GenericInvocationHandler which does the following operations
 * 
 * 1. Creates the instance of the objects
 * 
 * 2. The constructor matching the supplied arguments is used in this class
 * 
 * 3. No transaction start is happening,
 * 
 *
 */
public class PlainInvocationHandler<T> extends EvaBaseInvocationHandler<T> {
	/**
	 * Adds nothing to the base handler. TaskInstanceFactory uses it for every proxy it creates, so
	 * those calls get profiling and error translation but no transactions.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(PlainInvocationHandler.class);

	public PlainInvocationHandler(T target) {
		super(target);
	}

	public PlainInvocationHandler(final Class<T> clazz, Object[] constructorArgs) {
		super(clazz, constructorArgs);
	}
}
