package com.selsatec.base.handler;

import com.selsatec.base.exception.BaseEvaException;
import com.selsatec.base.logger.Logger;
import com.selsatec.base.logger.LoggerFactory;
import com.selsatec.base.logging.ProfilerFactory;
import com.selsatec.base.logic.BaseBusinessLogic;
import com.selsatec.base.transaction.IRootTransactionManager;
import com.selsatec.base.transaction.ITransaction;
import com.selsatec.base.transaction.ITransactionManager;
import com.selsatec.base.transaction.TransactionManager;

import java.lang.reflect.Method;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.profiler.Profiler;

/**
 * GenericInvocationHandler which does the following operations
 * 
 * 1. Creates the instance of the objects
 * 
 * 2. The constructor matching the supplied arguments is used in this class
 * 
 * 3. Starts & commits the transaction before & after the method execution
 * 
 *
 */
public class EvaInvocationHandler<T> extends EvaBaseInvocationHandler<T> {
	/**
	 * Only targets that extend BaseBusinessLogic take part in transactions. Other targets behave
	 * like the base handler.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(EvaInvocationHandler.class);

	public EvaInvocationHandler(T target) {
		super(target);
	}

	public EvaInvocationHandler(final Class<T> clazz, Object[] constructorArgs) {
		super(clazz, constructorArgs);
	}

	/**
	 * Method which executes all methods (just delegation from proxy to target)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

		String name = method.getName();
		String startName = clazz.getName() + "." + name;

		IRootTransactionManager txnManager = TransactionManager.getInstance();

		ITransaction<?, ?> transaction = null;

		try {
			boolean hasProfiler = ProfilerFactory.hasProfiler();
			Profiler profiler = ProfilerFactory.getProfiler(startName);
			if (hasProfiler) {
				profiler.startNested(startName);
			} else {
				profiler.start(startName);
			}

			// When a transaction is already open, a nested proxied call runs inside the caller's
			// transaction and gets null here, so only the caller commits or rolls it back.
			transaction = startTransaction(txnManager);

			LOGGER.debug("Start execution of method:::" + name);
			Object result = method.invoke(target, args);
			// The commit runs before the profiler stops. A commit failure goes through the
			// rollback path below.
			commitTransaction(txnManager, transaction);
			LOGGER.debug("Execution of method completed:::" + name);

			if (StringUtils.equals(startName, profiler.getName())) {
				profiler.stop().log();
				ProfilerFactory.clearProfiler(startName);
			}
			return result;
		} catch (BaseEvaException e) {
			// If we have any exceptions here then we will catch it & rollback the transaction
			rollbackTransaction(txnManager, transaction);
			throw e;
		} catch (Throwable e) {
			LOGGER.error("Execution of method failed:::" + name, e);
			// Errors are caught as well, and rollback happens before the exception is translated.
			rollbackTransaction(txnManager, transaction);
			catchAndThrowException(e, "METHOD_EXECUTION_FAILED", clazz.getName(), name, startName);
			throw e;
		} finally {
			clearProfilerOfRootCall(startName);
		}
	}

	/**
	 * The transaction is compared by identity with the manager's current one. A different open
	 * transaction is left untouched.
	 */
	protected void rollbackTransaction(ITransactionManager<?> txnManager, ITransaction<?, ?> transaction) {
		// Transaction manager can be null
		if (null != txnManager && transaction == txnManager.current()) {
			txnManager.rollback();
			txnManager.close();
		}
	}

	protected void commitTransaction(ITransactionManager<?> txnManager, ITransaction<?, ?> transaction) {
		// Transaction manager can be null
		if (null != txnManager) {
			if (transaction == txnManager.current()) {
				LOGGER.debug("Starting the commiting the transaction");
				txnManager.commit();
				txnManager.close();
				LOGGER.debug("Successfully committed the transaction");
			} else {
				LOGGER.debug("Transaction is not matching {} & {}", transaction, txnManager.current());
			}
		} else {
			LOGGER.info("Transaction is null");
		}
	}

	/**
	 * Returns null for targets that are not business logic, when no transaction manager is
	 * available, and when the call joins an open transaction.
	 */
	protected ITransaction<?, ?> startTransaction(IRootTransactionManager txnManager) {
		// Start or initialize new transaction
		ITransaction<?, ?> transaction = null;
		if (target instanceof BaseBusinessLogic) {
			if (null != txnManager) {
				if (null != txnManager.current()) {
					LOGGER.debug("Transaction already available");
					return null;
				} else {
					transaction = txnManager.getOrStartTransaction();
					LOGGER.info("Started new transaction");
				}
			} else {
				LOGGER.info("Transaction is null");
			}
		}
		return transaction;
	}
}
