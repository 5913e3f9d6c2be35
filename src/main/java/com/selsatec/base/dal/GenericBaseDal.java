/*
 * Routes reads, writes and deletes for one model type to a persistence provider, passing each call
 * the same TableSettings built once in the constructor. Each operation comes in two forms: one
 * calls getProvider() with no argument and reports DB on failure, the other calls
 * getProvider(persistenceType) for a store the caller chooses. All of them share one error policy:
 * a BaseEvaException from the provider is rethrown untouched, and any other exception is logged
 * and wrapped in a PersistenceException carrying an error code and the call's arguments. Saves and
 * updates first pass the model through setCreatedDate or setModifiedDate, and getCurrentUser reads
 * the user from a cache registered in CacheManager.
 */
package com.selsatec.base.dal;

import com.selsatec.base.authentication.UserPrivilege;
import com.selsatec.base.authentication.logic.IAppUserPrivilegeCache;
import com.selsatec.base.cache.CacheManager;
import com.selsatec.base.dal.providers.PersistenceType;
import com.selsatec.base.exception.BaseEvaException;
import com.selsatec.base.exception.InternalException;
import com.selsatec.base.exception.PersistenceException;
import com.selsatec.base.factory.ProviderFactory;
import com.selsatec.base.logger.Logger;
import com.selsatec.base.logger.LoggerFactory;
import com.selsatec.base.logic.BaseBusinessLogic;
import com.selsatec.base.model.BaseModel;
import com.selsatec.base.model.CursorResponse;
import com.selsatec.base.model.PaginationRequest;
import com.selsatec.base.model.PaginationResponse;

import java.util.List;

/**
 * Generic implementation of IBaseDal in which the type parameter binds the model class, so
 * providers return typed results. tSettings is the only instance state and is shared by every
 * call, so a change made through setSearchIndexName affects all later calls on this instance.
 */
public class GenericBaseDal<T extends BaseModel> implements IBaseDal<T> {

	/**
     * Logger for this class
     */
	private static final Logger LOGGER = LoggerFactory.getLogger(GenericBaseDal.class);

    /**
     * Settings information of this table access
     */
	private TableSettings<T> tSettings = new TableSettings<>();
	
	/**
     * Constructor for GenericBaseDal class

     * @param logicClass       Class of the business logic instance
     * @param modelClass       Class of the request model
     */
	public GenericBaseDal(Class<? extends BaseBusinessLogic<T>> logicClass, Class<T> modelClass) {
    	// Providers are registered for the model class first, so the availability check that
    	// follows can find one; swapping the two steps would run the check before this constructor
    	// registered anything.
    	registerAvailableProviders(modelClass);

    	// The explicit type witness ties the factory lookup to this DAL's model type; a null
    	// result means no provider is available for it.
    	if (null == ProviderFactory.<T>getProvider()) {
    		// Throwing here aborts construction, so a DAL without an available provider is never
    		// handed out; the error carries DB and the model class as context.
    		throw new InternalException("DEFAULT_PROVIDER_NOT_AVAILABLE", PersistenceType.DB, modelClass);
    	}
    	// Replaces the empty TableSettings from the field initializer with the settings derived
    	// for the model class; the logic class is set afterwards on this new object, so that step
    	// must stay after this assignment or its value would be lost.
    	this.tSettings = getTableSettings(modelClass);
    	// Stored on the settings so the logic class travels with tSettings into every provider
    	// call.
    	this.tSettings.setLogicClass(logicClass);
	}
	

	/**
	 * Writes into the shared tSettings, so the index name reaches every later provider call from
	 * this instance, in both the default and the typed forms.
	 */
	@Override
	public final void setSearchIndexName(String searchIndexName) {
		this.tSettings.setSearchIndexName(searchIndexName);
	}
	
	/**
	 * Looks up by id through the provider from getProvider(); a BaseEvaException is rethrown as is
	 * so an already-coded error keeps its code, while any other exception becomes
	 * RETRIEVE_ID_FAILED with DB and the id as context.
	 */
	@Override
	public T findById(Object id) {
		try {
			return(getProvider().findById(id, tSettings));
		} catch (BaseEvaException baseException) {
			throw baseException;
		} catch (Exception exception) {
			LOGGER.error("Error find the record by id in {} for the id {}", PersistenceType.DB, id);
			throw new PersistenceException("RETRIEVE_ID_FAILED", exception, PersistenceType.DB, id);
		}
	}
	
	/**
	 * Same lookup, but the caller picks the store; the passed type, not DB, goes into both the log
	 * and the exception, so a failure reports the store that was actually used.
	 */
	@Override
	public T findById(PersistenceType persistenceType, Object id) {
		try {
			return(getProvider(persistenceType).findById(id, tSettings));
		} catch (BaseEvaException baseException) {
			throw baseException;
		} catch (Exception exception) {
			LOGGER.error("Error find the record by id in {} for the id {}", persistenceType, id);
			throw new PersistenceException("RETRIEVE_ID_FAILED", exception, persistenceType, id);
		}
	}
	
	/**
	 * Single-record lookup by one field name and value; failures other than BaseEvaException
	 * become RETRIEVE_FIELD_FAILED carrying DB, the field name and the value.
	 */
	@Override
	public T findByField(String fieldName, Object value) {
		try {
			return(getProvider().findByField(fieldName, value, tSettings));
		} catch (BaseEvaException baseException) {
			throw baseException;
		} catch (Exception exception) {
			LOGGER.error("Error find the record by field in {} for the field: {}, value: {}", PersistenceType.DB, fieldName, value);
			throw new PersistenceException("RETRIEVE_FIELD_FAILED", exception, PersistenceType.DB, fieldName, value);
		}
	}
	
	@Override
	public T findByField(PersistenceType persistenceType, String fieldName, Object value) {
		try {
			return(getProvider(persistenceType).findByField(fieldName, value, tSettings));
		} catch (BaseEvaException baseException) {
			throw baseException;
		} catch (Exception exception) {
			LOGGER.error("Error find the record by field in {} for the field: {}, value: {}", persistenceType, fieldName, value);
			throw new PersistenceException("RETRIEVE_FIELD_FAILED", exception, persistenceType, fieldName, value);
		}
	}
	
	/**
	 * Returns the whole filtered and sorted list without paging; the filter and sort lists go to
	 * the provider as given, and wrapped failures use RETRIEVE_ALL_FAILED.
	 */
	@Override
	public List<T> findAll(List<Filter> filters, List<Sort> sorts) {
		try {
			return(getProvider().findAll(filters, sorts, tSettings));
		} catch (BaseEvaException baseException) {
			throw baseException;
		} catch (Exception exception) {
			LOGGER.error("Error find the record for filter: {} & sorts: {}", PersistenceType.DB, filters, sorts);
			throw new PersistenceException("RETRIEVE_ALL_FAILED", exception, PersistenceType.DB, filters, sorts);
		}
	}
	
	@Override
	public List<T> findAll(PersistenceType persistenceType, List<Filter> filters, List<Sort> sorts) {
		try {
			return(getProvider(persistenceType).findAll(filters, sorts, tSettings));
		} catch (BaseEvaException baseException) {
			throw baseException;
		} catch (Exception exception) {
			LOGGER.error("Error find the record for filter: {} & sorts: {}", persistenceType, filters, sorts);
			throw new PersistenceException("RETRIEVE_ALL_FAILED", exception, persistenceType, filters, sorts);
		}
	}
	
	/**
	 * Cursor paging: the cursor string and limit go to the provider, which returns a
	 * CursorResponse; failures use the separate code RETRIEVE_ALL_CURSOR_FAILED, so they can be
	 * told apart from offset paging.
	 */
	@Override
	public CursorResponse<T> findAll(List<Filter> filters, List<Sort> sorts, String cursor, final int limit) {
		try {
			return(getProvider().findAll(filters, sorts, cursor, limit, tSettings));
		} catch (BaseEvaException baseException) {
			throw baseException;
		} catch (Exception exception) {
			LOGGER.error("Error find the record for filter: {}, sorts: {}, page: {}, size: {}", PersistenceType.DB, filters, sorts, cursor, limit);
			throw new PersistenceException("RETRIEVE_ALL_CURSOR_FAILED", exception, PersistenceType.DB, filters, sorts, cursor, limit);
		}
	}
	
	@Override
	public CursorResponse<T> findAll(PersistenceType persistenceType, List<Filter> filters, List<Sort> sorts, String cursor, final int limit) {
		try {
			return(getProvider(persistenceType).findAll(filters, sorts, cursor, limit, tSettings));
		} catch (BaseEvaException baseException) {
			throw baseException;
		} catch (Exception exception) {
			LOGGER.error("Error find the record for filter: {}, sorts: {}, page: {}, size: {}", persistenceType, filters, sorts, cursor, limit);
			throw new PersistenceException("RETRIEVE_ALL_CURSOR_FAILED", exception, persistenceType, filters, sorts, cursor, limit);
		}
	}
	
	/**
	 * Offset paging by page and pageSize; the result is a plain list, with no cursor for the next
	 * page.
	 */
	@Override
	public List<T> findAll(List<Filter> filters, List<Sort> sorts, int page, int pageSize) {
		try {
			return(getProvider().findAll(filters, sorts, page, pageSize, tSettings));
		} catch (BaseEvaException baseException) {
			throw baseException;
		} catch (Exception exception) {
			LOGGER.error("Error find the record for filter: {}, sorts: {}, page: {}, size: {}", PersistenceType.DB, filters, sorts, page, pageSize);
			throw new PersistenceException("RETRIEVE_ALL_FAILED", exception, PersistenceType.DB, filters, page, pageSize);
		}
	}
	
	@Override
	public List<T> findAll(PersistenceType persistenceType, List<Filter> filters, List<Sort> sorts, int page, int pageSize) {
		try {
			return(getProvider(persistenceType).findAll(filters, sorts, page, pageSize, tSettings));
		} catch (BaseEvaException baseException) {
			throw baseException;
		} catch (Exception exception) {
			LOGGER.error("Error find the record for filter: {}, sorts: {}, page: {}, size: {}", persistenceType, filters, sorts, page, pageSize);
			throw new PersistenceException("RETRIEVE_ALL_FAILED", exception, persistenceType, filters, page, pageSize);
		}
	}
	
	/**
	 * Adds projectedFields, passed straight through to the provider; the projected overloads here
	 * exist only in the form that takes an explicit PersistenceType.
	 */
	@Override
	public List<T> findAll(PersistenceType persistenceType, List<Filter> filters, List<Sort> sorts, int page, int pageSize, List<String> projectedFields) {
		try {
			return(getProvider(persistenceType).findAll(filters, sorts, page, pageSize, projectedFields, tSettings));
		} catch (BaseEvaException baseException) {
			throw baseException;
		} catch (Exception exception) {
			LOGGER.error("Error find the record for filter: {}, sorts: {}, page: {}, size: {}", persistenceType, filters, sorts, page, pageSize);
			throw new PersistenceException("RETRIEVE_ALL_FAILED", exception, persistenceType, filters, page, pageSize);
		}
	}

	/**
	 * Cursor paging with projected fields; failures are reported under the same cursor code as the
	 * unprojected cursor forms.
	 */
	@Override
	public CursorResponse<T> findAll(PersistenceType persistenceType, List<Filter> filters, List<Sort> sorts, String cursor, int limit, List<String> projectedFields) {
		try {
			return(getProvider(persistenceType).findAll(filters, sorts, cursor, limit, projectedFields, tSettings));
		} catch (BaseEvaException baseException) {
			throw baseException;
		} catch (Exception exception) {
			LOGGER.error("Error find the record for filter: {}, sorts: {}, page: {}, size: {}", persistenceType, filters, sorts, cursor, limit);
			throw new PersistenceException("RETRIEVE_ALL_CURSOR_FAILED", exception, persistenceType, filters, sorts, cursor, limit);
		}
	}

	/**
	 * Filters, sort, page and page size all come from one PaginationRequest; on failure those four
	 * values are read back from the request for the log and the exception, and neither of these
	 * includes PersistenceType.DB here.
	 */
	@Override
	public PaginationResponse findAll(PaginationRequest paginationRequest) {
		try {
			return(getProvider().findAll(paginationRequest, tSettings));
		} catch (BaseEvaException baseException) {
			throw baseException;
		} catch (Exception exception) {
			LOGGER.error("Error find the record for filter: {}, sorts: {}, page: {}, size: {}", paginationRequest.getFilters(), paginationRequest.getSort(), paginationRequest.getPage(), paginationRequest.getPageSize());
			throw new PersistenceException("RETRIEVE_ALL_FAILED", exception, paginationRequest.getFilters(), paginationRequest.getSort(), paginationRequest.getPage(), paginationRequest.getPageSize());
		}
	}
	
	/**
	 * Same request-based paging, but the caller's PersistenceType selects the provider and is
	 * added in front of the request values in the log and the exception.
	 */
	@Override
	public PaginationResponse findAll(PersistenceType persistenceType, PaginationRequest paginationRequest) {
		try {
			return(getProvider(persistenceType).findAll(paginationRequest, tSettings));
		} catch (BaseEvaException baseException) {
			throw baseException;
		} catch (Exception exception) {
			LOGGER.error("Error find the record for filter: {}, sorts: {}, page: {}, size: {}", persistenceType, paginationRequest.getFilters(), paginationRequest.getSort(), paginationRequest.getPage(), paginationRequest.getPageSize());
			throw new PersistenceException("RETRIEVE_ALL_FAILED", exception, persistenceType, paginationRequest.getFilters(), paginationRequest.getSort(), paginationRequest.getPage(), paginationRequest.getPageSize());
		}
	}
	
	@Override
	public PaginationResponse findAll(PersistenceType persistenceType, PaginationRequest paginationRequest, List<String> projectedFields) {
		try {
			return(getProvider(persistenceType).findAll(paginationRequest, projectedFields, tSettings));
		} catch (BaseEvaException baseException) {
			throw baseException;
		} catch (Exception exception) {
			LOGGER.error("Error find the record for filter: {}, sorts: {}, page: {}, size: {}", persistenceType, paginationRequest.getFilters(), paginationRequest.getSort(), paginationRequest.getPage(), paginationRequest.getPageSize());
			throw new PersistenceException("RETRIEVE_ALL_FAILED", exception, persistenceType, paginationRequest.getFilters(), paginationRequest.getSort(), paginationRequest.getPage(), paginationRequest.getPageSize());
		}
	}
	
	/**
	 * setCreatedDate runs inside the try before the provider is called, so an exception it throws
	 * goes through the same rethrow-or-wrap policy and, unless it is a BaseEvaException, is
	 * reported as SAVE_FAILED.
	 */
	@Override
	public T save(T model) {
		try {
			setCreatedDate(model);
			return(getProvider().save(model, tSettings));
		} catch (BaseEvaException baseException) {
			throw baseException;
		} catch (Exception exception) {
			LOGGER.error("Error save the record for in {}", PersistenceType.DB);
			throw new PersistenceException("SAVE_FAILED", exception, PersistenceType.DB);
		}
	}
	
	@Override
	public T save(PersistenceType persistenceType, T model) {
		try {
			setCreatedDate(model);
			return(getProvider(persistenceType).save(model, tSettings));
		} catch (BaseEvaException baseException) {
			throw baseException;
		} catch (Exception exception) {
			LOGGER.error("Error save the record for in {}", persistenceType);
			throw new PersistenceException("SAVE_FAILED", exception, persistenceType);
		}
	}
	
	/**
	 * The whole list goes to the provider's saveBatch in one call, with no setCreatedDate step in
	 * this method; the list size is the context recorded on failure.
	 */
	@Override
	public List<T> saveBatch(List<T> models) {
		try {
			return(getProvider().saveBatch(models, tSettings));
		} catch (BaseEvaException baseException) {
			throw baseException;
		} catch (Exception exception) {
			LOGGER.error("Error saving batch record for in {}, size: {}", PersistenceType.DB, models.size());
			throw new PersistenceException("SAVE_FAILED", exception, PersistenceType.DB, models.size());
		}
	}
	
	@Override
	public List<T> saveBatch(PersistenceType persistenceType, List<T> models) {
		try {
			return(getProvider(persistenceType).saveBatch(models, tSettings));
		} catch (BaseEvaException baseException) {
			throw baseException;
		} catch (Exception exception) {
			LOGGER.error("Error saving batch record for in {}, size: {}", persistenceType, models.size());
			throw new PersistenceException("SAVE_FAILED", exception, persistenceType, models.size());
		}
	}
	
	/**
	 * setModifiedDate, not setCreatedDate, is applied before the provider update, and wrapped
	 * failures map to UPDATE_FAILED.
	 */
	@Override
	public T update(T model) {
		try {
			setModifiedDate(model);
			return(getProvider().update(model, tSettings));
		} catch (BaseEvaException baseException) {
			throw baseException;
		} catch (Exception exception) {
			LOGGER.error("Error update the record for in {}", PersistenceType.DB);
			throw new PersistenceException("UPDATE_FAILED", exception, PersistenceType.DB);
		}
	}
	
	@Override
	public T update(PersistenceType persistenceType, T model) {
		try {
			setModifiedDate(model);
			return(getProvider(persistenceType).update(model, tSettings));
		} catch (BaseEvaException baseException) {
			throw baseException;
		} catch (Exception exception) {
			LOGGER.error("Error update the record for in {}", persistenceType);
			throw new PersistenceException("UPDATE_FAILED", exception, persistenceType);
		}
	}
	
	/**
	 * The list is passed straight to the provider's updateBatch with no setModifiedDate step in
	 * this method; the list size is kept as failure context.
	 */
	@Override
	public List<T> updateBatch(List<T> models) {
		try {
			return(getProvider().updateBatch(models, tSettings));
		} catch (BaseEvaException baseException) {
			throw baseException;
		} catch (Exception exception) {
			LOGGER.error("Error updating batch record for in {}, size: {}", PersistenceType.DB, models.size());
			throw new PersistenceException("UPDATE_FAILED", exception, PersistenceType.DB, models.size());
		}
	}
	
	@Override
	public List<T> updateBatch(PersistenceType persistenceType, List<T> models) {
		try {
			return(getProvider(persistenceType).updateBatch(models, tSettings));
		} catch (BaseEvaException baseException) {
			throw baseException;
		} catch (Exception exception) {
			LOGGER.error("Error updating batch record for in {}, size: {}", persistenceType, models.size());
			throw new PersistenceException("UPDATE_FAILED", exception, persistenceType, models.size());
		}
	}
	
	/**
	 * Deletes by model; the boolean result is returned from the provider unchanged.
	 */
	@Override
	public boolean delete(T model) {
		try {
			return(getProvider().delete(model, tSettings));
		} catch (BaseEvaException baseException) {
			throw baseException;
		} catch (Exception exception) {
			LOGGER.error("Error delete record for in {}", PersistenceType.DB);
			throw new PersistenceException("DELETE_FAILED", exception, PersistenceType.DB);
		}
	}
	
	@Override
	public boolean delete(PersistenceType persistenceType, T model) {
		try {
			return(getProvider(persistenceType).delete(model, tSettings));
		} catch (BaseEvaException baseException) {
			throw baseException;
		} catch (Exception exception) {
			LOGGER.error("Error deleting record in {}", persistenceType);
			throw new PersistenceException("DELETE_FAILED", exception, persistenceType);
		}
	}
	
	/**
	 * Deletes by id string instead of by model; a failure carries DB and the id under the same
	 * DELETE_FAILED code as the model form.
	 */
	@Override
	public boolean delete(String id) {
		try {
			return(getProvider().delete(id, tSettings));
		} catch (BaseEvaException baseException) {
			throw baseException;
		} catch (Exception exception) {
			LOGGER.error("Error deleting the record by id in {} for the id {}", PersistenceType.DB, id);
			throw new PersistenceException("DELETE_FAILED", exception, PersistenceType.DB, id);
		}
	}
	
	@Override
	public boolean delete(PersistenceType persistenceType, String id) {
		try {
			return(getProvider(persistenceType).delete(id, tSettings));
		} catch (BaseEvaException baseException) {
			throw baseException;
		} catch (Exception exception) {
			LOGGER.error("Error delete record by id in {} for the id {}", persistenceType, id);
			throw new PersistenceException("DELETE_FAILED", exception, persistenceType, id);
		}
	}
	
	/**
	 * Declared final, like setSearchIndexName, so subclasses cannot change how the current user is
	 * resolved.
	 */
	@Override
	public final UserPrivilege getCurrentUser() {
		// The cache is found by the IAppUserPrivilegeCache.NAME constant, so an implementation
		// must have been registered with CacheManager under that name before this runs; the
		// generic getCache lets the result be typed as IAppUserPrivilegeCache without an explicit
		// cast.
		IAppUserPrivilegeCache<UserPrivilege> cache = CacheManager.getInstance().getCache(IAppUserPrivilegeCache.NAME);
		// Calls the flagged overload with false rather than the no-argument getCurrentUser; what
		// the flag changes is left to the cache implementation.
		return cache.getCurrentUser(false);
	}


	
}
