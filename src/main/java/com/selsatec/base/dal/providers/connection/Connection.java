/*
 * A typed handle to a store connection: get() yields the underlying client and txnManager() its
 * transaction manager.
 */
package com.selsatec.base.dal.providers.connection;

import com.selsatec.base.factory.InstanceHolder;
import com.selsatec.base.factory.SingletonGenerator;
import com.selsatec.base.transaction.ITransactionManager;

public interface Connection<T> {

	/**
	 * As an interface field it is implicitly static and final, so one holder is shared by all
	 * implementations.
	 */
	public static final SingletonGenerator.Holder<String, Object> holder= new InstanceHolder<>();
	
	public T get();
	
	public ITransactionManager<?> txnManager();
}
