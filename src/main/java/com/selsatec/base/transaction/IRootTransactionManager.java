/*
 * Root transaction manager that also hands out the manager registered for each persistence type,
 * and can commit or roll back whichever transaction such a manager currently holds.
 */
package com.selsatec.base.transaction;

import com.selsatec.base.dal.providers.PersistenceType;
import com.selsatec.base.exception.BaseEvaException;
import com.selsatec.base.exception.InternalException;
import com.selsatec.base.logger.Logger;
import com.selsatec.base.logger.LoggerFactory;

public interface IRootTransactionManager  extends ITransactionManager<Transaction> {

	public static final Logger LOGGER = LoggerFactory.getLogger(IRootTransactionManager.class);
	
	public ITransactionManager<?> getTxnManager(PersistenceType type);
	
	public default void commit(ITransactionManager<?> value){
		// Does nothing when the given manager holds no current transaction; a BaseEvaException
		// passes through unchanged, and any other exception is logged and wrapped as
		// TRANSACTION_FAILED.
		try{
			ITransaction<?, ?> current =  value.current();
			if(null == current){
				return;
			}
			current.commit();
		}catch(BaseEvaException e){
			throw e;
		} catch (Exception e) {
			LOGGER.error("Error rollback transaction", e);
			throw new InternalException("TRANSACTION_FAILED", e);
		}
	}
	
	public default void rollback(ITransactionManager<?> value){
		try{
			ITransaction<?, ?> current =  value.current();
			if(null == current){
				return;
			}
			current.rollback();
		}catch(BaseEvaException e){
			throw e;
		} catch (Exception e) {
			LOGGER.error("Error rollback transaction", e);
			throw new InternalException("TRANSACTION_FAILED", e);
		}
	}
}
