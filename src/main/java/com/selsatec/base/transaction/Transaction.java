/*
 * Composite transaction spanning several persistence types: each type's sub-transaction is created
 * lazily from its manager on first use, and the calls without a type all go to DB. Commit and
 * rollback walk the managers rather than the cached sub-transactions, dropping each cached entry
 * so that a later get asks the manager again. The active flag is the state callers observe; it
 * reads false once commit completes or as soon as rollback starts.
 */
package com.selsatec.base.transaction;

import com.selsatec.base.dal.TableSettings;
import com.selsatec.base.dal.providers.PersistenceType;
import com.selsatec.base.exception.InternalException;
import com.selsatec.base.logger.Logger;
import com.selsatec.base.logger.LoggerFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Transaction implements ITransaction<ITransaction<?, Object>, Object> {

	private static final Logger LOGGER = LoggerFactory.getLogger(Transaction.class);
	
	/**
	 * Cache of sub-transactions per type, filled by get and emptied by removeTransaction; it is
	 * also the lock object used while creating one.
	 */
	private Map<PersistenceType, ITransaction<?, Object>> transactions = new HashMap<>();
	
	/**
	 * Managers per type, replaced by the constructor's map; a type missing here cannot be used
	 * through get.
	 */
	private Map<PersistenceType, ITransactionManager<?>> managers = new HashMap<>();
	
	private boolean active = false;
	
	public Transaction(Map<PersistenceType, ITransactionManager<?>> managers){
		this.managers = managers;
		this.transactions = new HashMap<>();
		this.active = true;
	}
	
	@SuppressWarnings({"unchecked", "rawtypes"})
	public ITransaction<?, Object> get(PersistenceType type){
		// Checked once without the lock so that a hit skips synchronization, then again inside it
		// so two threads cannot both create a sub-transaction for the same type.
		ITransaction<?, Object> txn = transactions.get(type);
		if(null == txn){
			synchronized (transactions) {
				txn = transactions.get(type);
				if (null == txn) {
					LOGGER.info("Creating Transaction for the type {}", type);
					ITransactionManager<?> iTransactionManager = managers.get(type);
					if(null == iTransactionManager){
						LOGGER.error("Transaction Manager is not defined for the type {}", type);
						throw new InternalException("INVALID_PERSISTENCE_TYPE", type);
					}
					
					((Map) transactions).put(type, iTransactionManager.getOrStartTransaction());
					txn = transactions.get(type);
				}
			}		
		}
		return txn;
	}
	
	public Object save(PersistenceType type, TableSettings<?> settings, Object object){
		
		// The object passed in is returned, not whatever the sub-transaction's save returns;
		// update and delete do the same.
		ITransaction<?, Object> iTransaction = get(type);
		iTransaction.save(settings, object);
		return object;
	}
	
	public Object update(PersistenceType type, TableSettings<?> settings, Object object){
		ITransaction<?, Object> iTransaction = get(type);
		iTransaction.update(settings, object);
		return object;
	}
		
	public Object delete(PersistenceType type, TableSettings<?> settings, Object object){
		ITransaction<?, Object> iTransaction = get(type);
		iTransaction.delete(settings, object);
		return object;
	}
	
	public ITransaction<?, Object> get(){
		return get(PersistenceType.DB);
	}
	
	public Object save(TableSettings<?> settings, Object object){
		return save(PersistenceType.DB, settings, object);
	}
	
	public Object update(TableSettings<?> settings, Object object){
		return update(PersistenceType.DB, settings, object);
	}
		
	public Object delete(TableSettings<?> settings, Object object){
		return delete(PersistenceType.DB, settings, object);
	}
	
	
	// Commits DB first, then the other persistence types, and the queue last
	public ITransaction<?, Object> commit(){
		
		ITransactionManager<?> dbManager = managers.get(PersistenceType.DB);
		if(null == dbManager){
			throw new InternalException("TRANSACTION_NOT_EXISTS", PersistenceType.DB);
		}

		// If the DB commit throws, no other type is committed and active stays true.
		dbManager.commit();
		removeTransaction(PersistenceType.DB);
		
		Set<Map.Entry<PersistenceType, ITransactionManager<?>>> entrySet = managers.entrySet();
		for (Map.Entry<PersistenceType, ITransactionManager<?>> entry : entrySet) {
			if (PersistenceType.DB == entry.getKey() || PersistenceType.QUEUE == entry.getKey()) {
				continue;
			}

			ITransactionManager<?> manager = entry.getValue();
			if (null != manager) {
				manager.commit();
				removeTransaction(entry.getKey());
			}
		}
		
		ITransactionManager<?> queueManager = managers.get(PersistenceType.QUEUE);
		if(null != queueManager){
			queueManager.commit();
			removeTransaction(PersistenceType.QUEUE);
		}
		
		active = false;
		return this;
	}

	@Override
	public ITransaction<?, Object> rollback() {
		// Cleared before any rollback so that, even when one of the rollbacks below throws, the
		// transaction already reads as finished.
		active = false;
		
		ITransactionManager<?> dbManager = managers.get(PersistenceType.DB);
		if(null == dbManager){
			throw new InternalException("TRANSACTION_NOT_EXISTS", PersistenceType.DB);
		}
		dbManager.rollback();
		removeTransaction(PersistenceType.DB);
		
		Set<Map.Entry<PersistenceType, ITransactionManager<?>>> entrySet = managers.entrySet();
		for(Map.Entry<PersistenceType, ITransactionManager<?>> entry : entrySet){
			if(PersistenceType.DB == entry.getKey() || PersistenceType.QUEUE == entry.getKey()){
				continue;
			}
			
			ITransactionManager<?> manager = entry.getValue();
			if(null != manager){
				manager.rollback();
				removeTransaction(entry.getKey());
			}
		}
		
		ITransactionManager<?> queueManager = managers.get(PersistenceType.QUEUE);
		if(null != queueManager){
			queueManager.rollback();
			removeTransaction(PersistenceType.QUEUE);
		}
		return this;
	}
	
	private void removeTransaction(PersistenceType type){
		// A type never used through get has no entry, so this returns without change.
		ITransaction<?, Object> transaction = transactions.get(type);
		if(null == transaction){
			return;
		}
		
		transactions.remove(type);
	}

	public boolean isActive() {
		return active;
	}
}
