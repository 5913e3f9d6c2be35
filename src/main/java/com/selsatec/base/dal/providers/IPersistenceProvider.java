/*
 * Contract for a storage back end serving one model type. Each data operation takes the
 * TableSettings as its last argument, so a provider works from the settings it is handed for that
 * call, and persistenceType() reports which store it belongs to. Offset-based findAll variants
 * take start and limit, while cursor-based ones take a cursor string and return a CursorResponse.
 * Some variants also take a list of field names.
 */
package com.selsatec.base.dal.providers;

import com.selsatec.base.dal.Filter;
import com.selsatec.base.dal.Sort;
import com.selsatec.base.dal.TableSettings;
import com.selsatec.base.model.BaseModel;
import com.selsatec.base.model.CursorResponse;
import com.selsatec.base.model.PaginationRequest;
import com.selsatec.base.model.PaginationResponse;
import com.selsatec.base.transaction.Transaction;
import com.selsatec.base.transaction.TransactionManager;

import java.util.List;

public interface IPersistenceProvider <T extends BaseModel> {

	/**
	 * Public separator constant, visible to every implementer of this interface.
	 */
	public static final String KEY_SEPERATOR = "$_$";
	
	public T findById(Object id, TableSettings<T> tableSettings);
	
	public T findByField(String fieldName, Object value, TableSettings<T> tableSettings);
	
	public List<T> findAll(List<Filter> filters, List<Sort> sorts, TableSettings<T> tableSettings);
	
	public PaginationResponse findAll(PaginationRequest request, TableSettings<T> tableSettings);

	public PaginationResponse findAll(PaginationRequest request, List<String> fields, TableSettings<T> tableSettings);
	
	public List<T> findAll(List<Filter> filters, List<Sort> sorts, int start, int limit, TableSettings<T> tableSettings);
	
	public List<T> findAll(List<Filter> filters, List<Sort> sorts, int start, int limit, List<String> fields, TableSettings<T> tableSettings);
	
	public CursorResponse<T> findAll(List<Filter> filters, List<Sort> sorts, String cursor, int limit, TableSettings<T> tableSettings);
	
	public CursorResponse<T> findAll(List<Filter> filters, List<Sort> sorts, String cursor, int limit, List<String> fields, TableSettings<T> tableSettings);
	
	public T save(T doc, TableSettings<T> tableSettings);
	
	public List<T> saveBatch(List<T> docs, TableSettings<T> tableSettings);
	
	public T update(T doc, TableSettings<T> tableSettings);
	
	public List<T> updateBatch(List<T> docs, TableSettings<T> tableSettings);
	
	public boolean delete(T doc, TableSettings<T> tableSettings);
	
	public boolean delete(String id, TableSettings<T> tableSettings);
	
	public PersistenceType persistenceType();
	
	/**
	 * Returns the transaction that the TransactionManager singleton reports as current, or null
	 * when getInstance() yields no manager.
	 */
	public default Transaction getCurrentTransaction() {
		TransactionManager txnManager = TransactionManager.getInstance();
		if(null == txnManager)
			return null;
		return txnManager.current();
	}
}
