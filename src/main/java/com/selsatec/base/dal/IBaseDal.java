/*
 * Declares the data-access contract for one model type, where most lookup, listing, save, update
 * and delete operations come both with and without an explicit PersistenceType. Default methods
 * build a TableSettings from the @Table annotation on the model class or its nearest annotated
 * superclass, and they resolve persistence providers through ProviderFactory. They also stamp
 * audit fields on models, reading the clock from Configuration.now() and the acting user from
 * getCurrentUser(), which implementers supply. When there is no current user, the SYSTEM constant
 * is recorded as the actor.
 */
package com.selsatec.base.dal;

import com.selsatec.base.acl.GenericPerimeterManager;
import com.selsatec.base.acl.IPerimeterManager;
import com.selsatec.base.annotations.ACLProvider;
import com.selsatec.base.annotations.Table;
import com.selsatec.base.authentication.UserPrivilege;
import com.selsatec.base.dal.providers.IPersistenceProvider;
import com.selsatec.base.dal.providers.PersistenceType;
import com.selsatec.base.exception.InternalException;
import com.selsatec.base.factory.ProviderFactory;
import com.selsatec.base.model.BaseModel;
import com.selsatec.base.model.CursorResponse;
import com.selsatec.base.model.PaginationRequest;
import com.selsatec.base.model.PaginationResponse;
import com.selsatec.base.util.Configuration;
import com.selsatec.base.util.Constants;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public interface IBaseDal<T extends BaseModel> {

	public T findById(Object id);
	
	public T findById(PersistenceType persistenceType, Object id);

	public T findByField(String fieldName, Object fieldValue);
	
	public T findByField(PersistenceType persistenceType, String fieldName, Object fieldValue);

	public List<T> findAll(List<Filter> filters, List<Sort> sorts);
	

	public List<T> findAll(PersistenceType persistenceType, List<Filter> filters, List<Sort> sorts);
	
	public List<T> findAll(List<Filter> filters, List<Sort> sorts, int offset, int limit);

	public List<T> findAll(PersistenceType persistenceType, List<Filter> filters,
			List<Sort> sorts, int offset, int limit);
	
	public List<T> findAll(PersistenceType persistenceType, List<Filter> filters,
			List<Sort> sorts, int offset, int limit, List<String> fields);

	public PaginationResponse findAll(PaginationRequest paginationRequest);

	public PaginationResponse findAll(PersistenceType persistenceType,
			PaginationRequest paginationRequest);

	public PaginationResponse findAll(PersistenceType persistenceType,
			PaginationRequest paginationRequest, List<String> fields);

	public CursorResponse<T> findAll(List<Filter> filters, List<Sort> sorts, String cursor,
			int limit);

	public CursorResponse<T> findAll(PersistenceType persistenceType, List<Filter> filters,
			List<Sort> sorts, String cursor, int limit);

	public CursorResponse<T> findAll(PersistenceType persistenceType, List<Filter> filters,
			List<Sort> sorts, String cursor, int limit, List<String> fields);

	public T save(T model);
	
	public T save(PersistenceType persistenceType, T model);
	

	public List<T> saveBatch(List<T> models);
	
	public List<T> saveBatch(PersistenceType persistenceType, List<T> models);
	

	public T update(T model);

	public T update(PersistenceType persistenceType, T model);

	public List<T> updateBatch(List<T> models);

	public List<T> updateBatch(PersistenceType persistenceType, List<T> models);

	public boolean delete(T model);

	public boolean delete(PersistenceType persistenceType, T model);

	public boolean delete(String id);

	public boolean delete(PersistenceType persistenceType, String id);
	

	public default TableSettings<T> getTableSettings(Class<T> modelClass){
		TableSettings<T> tSettings = new TableSettings<>();
		tSettings.setModelClass(modelClass);
		
		// The annotation is found by walking the class hierarchy, so a subclass without @Table
		// uses its parent's settings.
		Table table = getTableAnnotation(modelClass);
		String tableName = table.name();
		if(StringUtils.isBlank(tableName))
			tableName = modelClass.getSimpleName();
		tSettings.setTableName(tableName);
		
		// With no acl() value a GenericPerimeterManager is used. Otherwise the class named by
		// acl().value() is created through its no-argument constructor, and a failure to create it
		// becomes an InternalException with code CLASS_NOT_FOUND and the model class name as
		// argument.
		ACLProvider configuredAclProvider = table.acl();
		if(configuredAclProvider == null) {
			tSettings.setAclProvider( (IPerimeterManager<T>) new GenericPerimeterManager<T>());
		}else {
			try {
				Class<? extends IPerimeterManager<?>> perimeterManagerClazz = configuredAclProvider.value();
				tSettings.setAclProvider((IPerimeterManager<T>) perimeterManagerClazz.newInstance());
			} catch (InstantiationException | IllegalAccessException e) {
				throw new InternalException("CLASS_NOT_FOUND", modelClass.getName());
			}
		}
		return tSettings;
	}

	public default void registerAvailableProviders(Class<T> modelClass){
		Table annotation = getTableAnnotation(modelClass);
		if(null == annotation)
			throw new InternalException("MODEL_NOT_ANNOTATED_WITH_TABLE", modelClass.getName());
	}

	static Table getTableAnnotation(Class<?> modelClass) {
		if(null == modelClass)
			return null;
		Table annotation = modelClass.getAnnotation(Table.class);
		if(null == annotation)
			return getTableAnnotation(modelClass.getSuperclass());
		else
			return annotation;
	} 
	
	/**
	 * Delegates to ProviderFactory for an instance of the given provider class; the result is
	 * raw-typed.
	 */
	public default IPersistenceProvider getProviderInstance(Class<? extends IPersistenceProvider<?>> providerClass) {
		return ProviderFactory.getInstance(providerClass);
	}


	/**
	 * Resolves the provider that ProviderFactory holds for the given store type.
	 */
	public default IPersistenceProvider<T> getProvider(PersistenceType persistenceType) {
		return ProviderFactory.getProvider(persistenceType);
	}

	/**
	 * Defaults to PersistenceType.DB.
	 */
	public default IPersistenceProvider<T> getProvider(){
		return getProvider(PersistenceType.DB);
	}

	/**
	 * Stamps a new model from one clock read: created and modified dates share one Date, and
	 * created-by and modified-by share one user id, so a fresh record shows identical created and
	 * modified values.
	 */
	public default void setCreatedDate(T model) {
		long millis = Configuration.now().millis();
		String userId = getUserId();
		Date date = new Date(millis);
		model.setCreatedDate(date);
		model.setCreatedBy(userId);
		model.setModifiedDate(date);
		model.setModifiedBy(userId);
	}

	/**
	 * Uses the current user's email as the id, falling back to Constants.SYSTEM when
	 * getCurrentUser() returns null.
	 */
	public default String getUserId() {
		UserPrivilege currentUser = getCurrentUser();
		String userId = Constants.SYSTEM;
		if(null != currentUser)
			userId = currentUser.getEmail();
		return userId;
	}

	/**
	 * Supplied by implementers; a null result makes getUserId record SYSTEM.
	 */
	public UserPrivilege getCurrentUser();

	/**
	 * Touches only the modified fields, leaving the created ones unchanged, and reads the clock
	 * and user afresh on each call.
	 */
	public default void setModifiedDate(T model) {
		long millis = Configuration.now().millis();
		model.setModifiedDate(new Date(millis));
		model.setModifiedBy(getUserId());
	}

	public void setSearchIndexName(String searchIndexName);
}
