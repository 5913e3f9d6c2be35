/*
 * Unit of work that saves, updates and deletes objects against given table settings; get exposes
 * its underlying handle.
 */
package com.selsatec.base.transaction;

import com.selsatec.base.dal.TableSettings;

public interface ITransaction<T, M> extends TxnOperation<T>{

	public T get();
	
	public M save(TableSettings<?> settings, M object);
	
	public M update(TableSettings<?> settings, M object);
		
	public M delete(TableSettings<?> settings, M object);
	
	public boolean isActive();
}
