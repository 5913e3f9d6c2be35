/*
 * Manages a current transaction of type T, creating it on demand.
 */
package com.selsatec.base.transaction;

import com.selsatec.base.exception.InternalException;

public interface ITransactionManager<T extends ITransaction<?, ?>>  extends TxnOperation<T>{

	public T getOrStartTransaction();
	
	public T current();
	
	public void close();
	
	public default T startTransaction(){
		// Refuses to start while a current transaction exists; otherwise getOrStartTransaction
		// creates one.
		if(null != current()){
			throw new InternalException("ANOTHER_TRANSACTION_INPROGRESS");
		}
		
		return getOrStartTransaction();
	}
}
