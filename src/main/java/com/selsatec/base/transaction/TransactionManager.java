/*
 * Process-wide root manager: types register their managers statically, and getOrStartTransaction
 * builds a Transaction over a copy of that registry and keeps it in a ThreadSingleton holder.
 * current returns the held Transaction only while it is active, so a finished one behaves as
 * absent. Commit and rollback run under a class-wide lock, delegate to the Transaction, then clear
 * the holder.
 */
package com.selsatec.base.transaction;

import com.selsatec.base.dal.providers.PersistenceType;
import com.selsatec.base.exception.InternalException;
import com.selsatec.base.factory.SingletonGenerator;
import com.selsatec.base.logger.Logger;
import com.selsatec.base.logger.LoggerFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TransactionManager implements IRootTransactionManager {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(TransactionManager.class);
	private static final TransactionManager manager = new TransactionManager(); 
	
	private SingletonGenerator.ThreadSingleton<Transaction> transaction = new SingletonGenerator.ThreadSingleton<>();  
	
	/**
	 * Registry shared by all callers; each type may be registered once and a null manager is
	 * refused.
	 */
	private static Map<PersistenceType, ITransactionManager<?>> managers = new HashMap<>();
	
	private TransactionManager(){
		
	}
	
	public static void register(PersistenceType type, ITransactionManager<?> txnmgr) {
		if(null == txnmgr){
			throw new InternalException("TXN_MANAGER_IS_EMPTY");
		}
		
		if(null != managers.get(type)){
			throw new InternalException("TXN_MANAGER_ALREADY_REGISTERED");
		}
		
		managers.put(type, txnmgr);
	}
	
	public static TransactionManager getInstance(){
		return manager;
	}
	
	@Override
	public ITransactionManager<?> getTxnManager(PersistenceType type){
		if(null == managers.get(type)){
			throw new InternalException("TXN_MANAGER_NOT_REGISTERED");
		}
		
		return managers.get(type);
	}
	
	public Transaction startTransaction(){
		if(null != current()){
			throw new InternalException("ANOTHER_TRANSACTION_INPROGRESS");
		}
		
		return getOrStartTransaction();
	}
	
	public Transaction getOrStartTransaction(){
		// A finished transaction still held for this thread, as after a failed rollback, is dropped
		// so that a new one starts.
		if(!isActive()){
			clearTransaction();
		}
		return SingletonGenerator.getSingleton(transaction, singleton -> {
			
					LOGGER.debug("Creating Transaction for the persistence");
					
					Map<PersistenceType, ITransactionManager<?>> transactionManagers = new HashMap<>();
					// Copied so that managers registered later do not change a Transaction already
					// in progress.
					Set<Map.Entry<PersistenceType, ITransactionManager<?>>> entrySet = managers.entrySet();
					for(Map.Entry<PersistenceType, ITransactionManager<?>> entry : entrySet){
						transactionManagers.put(entry.getKey(), entry.getValue());
					}
					
					return new Transaction(transactionManagers);
		});
	}
	
	@Override
	public Transaction commit(){
		
		synchronized (TransactionManager.class) {
			Transaction txn = current();
			// current already returns null for an inactive transaction, so this branch returns
			// null.
			if(null == txn || !txn.isActive()){
				LOGGER.debug("No active transaction available");
				return txn;
			}
			
			txn.commit();
			// Clearing the holder means the next getOrStartTransaction builds a fresh Transaction.
			clearTransaction();
		}
		return current();
	}
	
	public Transaction rollback(){
		
		synchronized (TransactionManager.class) {
			Transaction txn = current();
			if(null == txn || !txn.isActive()){
				LOGGER.debug("No active transaction available");
				return txn;
			}
			
			// If this throws, the holder still keeps the Transaction, now inactive, so current
			// returns null for it.
			txn.rollback();
			
			clearTransaction();
		}
		return current();
	}
	
	private void clearTransaction(){
		transaction.clear();
	}
	
	public void close(){
		commit();
		// Clears the holder even when commit found no active transaction, dropping an inactive
		// one.
		transaction.clear();
	}
	
	public Transaction current(){
		Transaction transaction = this.transaction.get();
		if(transaction != null && transaction.isActive()) {
			return transaction;
		}else {
			return null;
		}
	}
	
	public boolean isActive(){
		return null != current();
	}
}
