/*
 * Shared pair of commit and rollback operations, each returning a T.
 */
package com.selsatec.base.transaction;

public interface TxnOperation<T> {
	
	public T commit();
	
	public T rollback();
}
