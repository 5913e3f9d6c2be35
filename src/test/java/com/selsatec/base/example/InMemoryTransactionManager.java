package com.selsatec.base.example;

import com.selsatec.base.transaction.ITransaction;
import com.selsatec.base.transaction.ITransactionManager;

/**
 * The DB transaction manager of the in-memory store, which writes at once and has nothing to
 * commit or undo.
 */
public class InMemoryTransactionManager implements ITransactionManager<ITransaction<?, ?>> {

	@Override
	public ITransaction<?, ?> getOrStartTransaction() {
		return null;
	}

	@Override
	public ITransaction<?, ?> current() {
		return null;
	}

	@Override
	public void close() {
	}

	@Override
	public ITransaction<?, ?> commit() {
		return null;
	}

	@Override
	public ITransaction<?, ?> rollback() {
		return null;
	}
}
