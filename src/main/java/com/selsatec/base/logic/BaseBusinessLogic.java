/*
 * Generic CRUD service that wraps a GenericBaseDal with optional perimeter access control,
 * validation and lifecycle hooks. Reads filter through the DAL with a field projection taken from
 * the perimeter manager's allowed read fields, then check canRead on every returned model.
 * Single-type writes check the create, update or delete permission, run the before hook, validate
 * and check restricted write fields, call the DAL, then run the after hook. The overloads without
 * a type act on DB first and then on each type from getOtherPersistenceTypes. getPerimeterManager
 * returns null by default, which turns every access check off.
 */
package com.selsatec.base.logic;

import com.selsatec.base.acl.AllowedFields;
import com.selsatec.base.acl.IPerimeterManager;
import com.selsatec.base.dal.Filter;
import com.selsatec.base.dal.GenericBaseDal;
import com.selsatec.base.dal.IBaseDal;
import com.selsatec.base.dal.SimpleFilter;
import com.selsatec.base.dal.Sort;
import com.selsatec.base.dal.providers.PersistenceType;
import com.selsatec.base.exception.FieldAccessViolationException;
import com.selsatec.base.exception.ForbiddenAccessException;
import com.selsatec.base.exception.ValidationError;
import com.selsatec.base.exception.ValidationException;
import com.selsatec.base.hooks.CUDHooks;
import com.selsatec.base.hooks.IValidationHooks;
import com.selsatec.base.model.BaseModel;
import com.selsatec.base.model.CursorResponse;
import com.selsatec.base.model.PaginationRequest;
import com.selsatec.base.model.PaginationResponse;
import com.selsatec.base.util.ReflectionUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.reflect.FieldUtils;

/**
 * Subclasses must supply getOtherPersistenceTypes and can override getPerimeterManager,
 * handleCustomFieldForWriteFields and the before and after hooks.
 */
public abstract class BaseBusinessLogic<T extends BaseModel> implements ICRUDOperation<T>, CUDHooks<T>, IValidationHooks<T> {

    /**
     * Built once in the constructor; every read and write in this class goes through it.
     */
    private IBaseDal<T> dao;
    /**
     * Scanned by reflection in checkModelForWriteFields to find the persistable fields.
     */
    private Class<T> modelClass;

    public BaseBusinessLogic(Class<T> modelClass) {
        this.modelClass = modelClass;
        // getClass() yields the runtime subclass, so the DAL is given the concrete business logic
        // type together with the model class.
        this.dao = new GenericBaseDal<T>((Class<? extends BaseBusinessLogic<T>>) getClass(), modelClass);
    }

    @Override
    public final void setSearchIndexName(String searchIndexName) {
        this.dao.setSearchIndexName(searchIndexName);
    }

    @Override
    public T getById(Object id) {
        IPerimeterManager<T> perimeterManager = getPerimeterManager();
        // The id is matched as a filter on the sid field rather than through findById, so the read
        // projection applies. canRead then refuses a found model that the manager may not read,
        // and a null result is returned as is.
        final T model = get(PersistenceType.DB, "sid", id, perimeterManager);
        return canRead(model, perimeterManager);
    }

    /**
     * Skips both the projection and the perimeter checks. update and delete use it to load the
     * stored state before their own permission checks.
     */
    private T getByIdWithoutAccessCheck(Object id) {
        return dao.findById(id);
    }

    /**
     * Asks for page 0 with size 1, so at most one match for field equal to value is returned; a
     * null or empty result gives null. No sort is passed, so which of several matches comes first
     * is left to the DAL.
     */
    private T get(PersistenceType type, String field, Object value, IPerimeterManager<T> perimeterManager) {
        Filter filter = new SimpleFilter(field, value);
        List<Filter> filters = new ArrayList<Filter>();
        filters.add(filter);
        List<T> models = dao.findAll(type, filters, null, 0, 1,
                getAllowedReadFields(perimeterManager, type));
        return ((models == null || models.size() == 0) ? null : models.get(0));
    }

    private T canRead(final T model, IPerimeterManager<T> perimeterManager) {
        // A null model or a null manager passes unchanged; a model the manager refuses raises
        // READ_NOT_ALLOWED with its sid.
        if (null != model && null != perimeterManager && !perimeterManager.canRead(model)) {
            throw new ForbiddenAccessException("READ_NOT_ALLOWED", new Object[]{model.getSid()});
        }
        return model;
    }

    /**
     * Stops at the first unreadable model, so one forbidden row rejects the whole list instead of
     * being filtered out. A null list passes through.
     */
    private List<T> canRead(final List<T> models, IPerimeterManager<T> perimeterManager) {
        if (null != models && null != perimeterManager) {
            for (T model : models) {
                if (!perimeterManager.canRead(model)) {
                    throw new ForbiddenAccessException("READ_NOT_ALLOWED", new Object[]{model.getSid()});
                }
            }
        }
        return models;
    }

    @Override
    public T getById(PersistenceType type, Object id) {
        IPerimeterManager<T> perimeterManager = getPerimeterManager();
        final T model = get(type, "sid", id, perimeterManager);
        return canRead(model, perimeterManager);
    }

    @Override
    public T getByField(String field, Object value) {
        IPerimeterManager<T> perimeterManager = getPerimeterManager();
        final T model = get(PersistenceType.DB, field, value, perimeterManager);
        return canRead(model, perimeterManager);
    }

    @Override
    public T getByField(PersistenceType type, String field, Object value) {
        IPerimeterManager<T> perimeterManager = getPerimeterManager();
        final T model = get(type, field, value, perimeterManager);
        return canRead(model, perimeterManager);
    }

    @Override
    public List<T> getAll(List<Filter> filters) {
        IPerimeterManager<T> perimeterManager = getPerimeterManager();
        // The unpaged getAll overloads all pass page 0 and size 0, while the single-row lookup in
        // get passes size 1.
        List<T> models = dao.findAll(PersistenceType.DB, filters, null, 0, 0,
                getAllowedReadFields(perimeterManager, PersistenceType.DB));
        return canRead(models, perimeterManager);
    }

    @Override
    public List<T> getAll(PersistenceType type, List<Filter> filters) {
        IPerimeterManager<T> perimeterManager = getPerimeterManager();
        List<T> models = dao.findAll(type, filters, null, 0, 0, getAllowedReadFields(perimeterManager, type));
        return canRead(models, perimeterManager);
    }

    @Override
    public List<T> getAll(PersistenceType type, List<Filter> filters, List<Sort> sort) {
        IPerimeterManager<T> perimeterManager = getPerimeterManager();
        List<T> models = dao.findAll(type, filters, sort, 0, 0, getAllowedReadFields(perimeterManager, type));
        return canRead(models, perimeterManager);
    }

    @Override
    public List<T> getAll(List<Filter> filters, List<Sort> sort) {
        IPerimeterManager<T> perimeterManager = getPerimeterManager();
        List<T> models = dao.findAll(PersistenceType.DB, filters, sort, 0, 0,
                getAllowedReadFields(perimeterManager, PersistenceType.DB));
        return canRead(models, perimeterManager);
    }

    @Override
    public List<T> getAllByPage(PersistenceType type, List<Filter> filters, List<Sort> sorts, Integer page,
                                Integer pageSize) {
        IPerimeterManager<T> perimeterManager = getPerimeterManager();
        // page and pageSize are handed to the DAL as given, nulls included.
        List<T> models = dao.findAll(type, filters, sorts, page, pageSize,
                getAllowedReadFields(perimeterManager, type));
        return canRead(models, perimeterManager);
    }

    @Override
    public List<T> getAllByPage(List<Filter> filters, List<Sort> sorts, Integer page, Integer pageSize) {
        IPerimeterManager<T> perimeterManager = getPerimeterManager();
        List<T> models = dao.findAll(PersistenceType.DB, filters, sorts, page, pageSize,
                getAllowedReadFields(perimeterManager, PersistenceType.DB));
        return canRead(models, perimeterManager);
    }

    @Override
    public List<T> getAllByPage(PersistenceType type, List<Filter> filters, List<Sort> sorts, Integer page,
                                Integer pageSize, List<String> projectedFields) {
        IPerimeterManager<T> perimeterManager = getPerimeterManager();
        // The caller's projection is narrowed to the allowed read fields before the query, so
        // forbidden columns are never asked for.
        List<T> models = dao.findAll(type, filters, sorts, page, pageSize,
                getAllowedReadFields(perimeterManager, type, projectedFields));
        return canRead(models, perimeterManager);
    }

    @Override
    public PaginationResponse getAllByPage(PersistenceType type, PaginationRequest request) {
        IPerimeterManager<T> perimeterManager = getPerimeterManager();
        final PaginationResponse response = dao.findAll(type, request, getAllowedReadFields(perimeterManager, type));
        // A response whose result list is null is replaced by null; a response with an empty list
        // is returned. The results are cast to List<T> only for the permission check.
        if (null != response && null != response.getResults()) {
            canRead((List<T>) response.getResults(), perimeterManager);
            return response;
        }
        return null;
    }

    @Override
    public PaginationResponse getAllByPage(PaginationRequest request) {
        IPerimeterManager<T> perimeterManager = getPerimeterManager();
        final PaginationResponse response = dao.findAll(PersistenceType.DB, request,
                getAllowedReadFields(perimeterManager, PersistenceType.DB));
        if (null != response && null != response.getResults()) {
            canRead((List<T>) response.getResults(), perimeterManager);
            return response;
        }
        return null;
    }

    @Override
    public PaginationResponse getAllByPage(PersistenceType type, PaginationRequest request, List<String> projectedFields) {
        IPerimeterManager<T> perimeterManager = getPerimeterManager();
        final PaginationResponse response = dao.findAll(type, request,
                getAllowedReadFields(perimeterManager, type, projectedFields));
        if (null != response && null != response.getResults()) {
            canRead((List<T>) response.getResults(), perimeterManager);
            return response;
        }
        return null;
    }

    @Override
    public CursorResponse<T> getAllByPage(PersistenceType type, List<Filter> filters, List<Sort> sorts, String cursor, Integer limit) {
        IPerimeterManager<T> perimeterManager = getPerimeterManager();
        CursorResponse<T> cursorResponse = dao.findAll(type, filters, sorts, cursor, limit,
                getAllowedReadFields(perimeterManager, type));
        // Unlike the PaginationResponse overloads, a cursor response with null data is still
        // returned, because canRead passes a null list through.
        if (null == cursorResponse) {
            return null;
        }
        canRead(cursorResponse.getData(), perimeterManager);
        return cursorResponse;
    }

    @Override
    public CursorResponse<T> getAllByPage(List<Filter> filters, List<Sort> sorts, String cursor, Integer limit) {
        IPerimeterManager<T> perimeterManager = getPerimeterManager();
        CursorResponse<T> cursorResponse = dao.findAll(PersistenceType.DB, filters, sorts, cursor, limit,
                getAllowedReadFields(perimeterManager, PersistenceType.DB));
        if (null == cursorResponse) {
            return null;
        }
        canRead(cursorResponse.getData(), perimeterManager);
        return cursorResponse;
    }

    @Override
    public final T save(PersistenceType type, T model) {
        // The manager is fetched again on every call, so each save sees whatever perimeter the
        // subclass gives at that moment.
        IPerimeterManager<T> perimeterManager = getPerimeterManager();
        if (perimeterManager != null) {
            if (!perimeterManager.canCreate(model)) {
                throw new ForbiddenAccessException("SAVE_NOT_ALLOWED");
            }
        }
        // Order matters: the create permission is checked on the incoming model, then onBeforeSave
        // may change it, and validation and the write-field check run on the changed model, so
        // restricted fields set by the hook are caught as well.
        onBeforeSave(type, model);
        doValidation(type, model);
        // A null stored model means any restricted field holding a non-null value counts as a
        // violation.
        checkModelForWriteFields(model, null, perimeterManager, type);
        final T save = dao.save(type, model);
        onAfterSave(type, save);
        return save;
    }

    /**
     * Null disables the permission checks, the read projection and the write-field checks alike;
     * subclasses override this to enforce a perimeter.
     */
    protected IPerimeterManager<T> getPerimeterManager() {
        return null;
    }


    /**
     * Validation runs only for DB; other persistence types skip it entirely. The skip list from
     * onBeforeGeneratedValidation stays on the model only for the validate call and is reset to
     * null after onAfterGeneratedValidation, which receives the same list reference that is
     * checked next.
     */
    private void doValidation(PersistenceType type, T model) {
        if (PersistenceType.DB.equals(type)) {
            boolean skipGeneratedValidation = skipGeneratedValidation();
            if (!skipGeneratedValidation) {
                final List<String> skipFields = onBeforeGeneratedValidation();
                model.setSkipFieldsForValidation(skipFields);
                final List<ValidationError> validationErrors = validate(model);
                onAfterGeneratedValidation(validationErrors);
                model.setSkipFieldsForValidation(null);
                if (null != validationErrors && validationErrors.size() > 0) {
                    throw new ValidationException("VALIDATION", validationErrors);
                }
            }


        }
    }


    @Override
    public final T update(PersistenceType type, T model) {
        IPerimeterManager<T> perimeterManager = getPerimeterManager();
        if (perimeterManager != null) {
            if (!perimeterManager.canUpdate(model)) {
                throw new ForbiddenAccessException("UPDATE_NOT_ALLOWED", new Object[]{model.getSid()});
            }
        }
        onBeforeUpdate(type, model);
        // If no stored row is found, modelFromDB is null and the check falls back to the save
        // rule, where any non-null restricted field is a violation.
        checkModelForWriteFields(model, getByIdWithoutAccessCheck(model.getSid()), perimeterManager, type);
        final T update = dao.update(type, model);
        onAfterUpdate(type, update);
        return update;
    }

    @Override
    public final boolean delete(PersistenceType type, T model) {
        IPerimeterManager<T> perimeterManager = getPerimeterManager();
        if (perimeterManager != null) {
            if (!perimeterManager.canDelete(model)) {
                throw new ForbiddenAccessException("DELETE_NOT_ALLOWED", new Object[]{model.getSid()});
            }
        }
        onBeforeDelete(type, model);
        // The after hook receives the caller's model, because the DAL's delete returns only a
        // boolean.
        final boolean delete = dao.delete(type, model);
        onAfterDelete(type, model);
        return delete;
    }

    @Override
    public final boolean delete(PersistenceType type, String id) {
        // The model is loaded first so that canDelete and both hooks get an object while the DAL
        // deletes by id; an unknown id hands null to canDelete and to the hooks.
        T model = getByIdWithoutAccessCheck(id);
        IPerimeterManager<T> perimeterManager = getPerimeterManager();
        if (perimeterManager != null) {
            if (!perimeterManager.canDelete(model)) {
                throw new ForbiddenAccessException("DELETE_NOT_ALLOWED", id);
            }
        }
        onBeforeDelete(type, model);
        final boolean delete = dao.delete(type, id);
        onAfterDelete(type, model);
        return delete;
    }

    @Override
    public final T save(T model) {
        save(PersistenceType.DB, model);
        final PersistenceType[] types = getOtherPersistenceTypes();
        if (null == types) {
            return model;
        }
        for (final PersistenceType persistenceType : types) {
            save(persistenceType, model);
        }
        return model;
    }

    @Override
    public final T update(T model) {
        // Each typed update looks up the stored row by sid again, so the write-field check for
        // every extra type compares against the row loaded by findById.
        update(PersistenceType.DB, model);
        final PersistenceType[] types = getOtherPersistenceTypes();
        if (null == types) {
            return model;
        }
        for (final PersistenceType persistenceType : types) {
            update(persistenceType, model);
        }
        return model;
    }

    @Override
    public final boolean delete(T model) {
        delete(PersistenceType.DB, model);
        final PersistenceType[] types = getOtherPersistenceTypes();
        if (null == types) {
            return true;
        }
        for (final PersistenceType persistenceType : types) {
            delete(persistenceType, model);
        }
        return true;
    }

    @Override
    public final boolean delete(String id) {
        // Loads the model once, then deletes it through the model overload for DB and for each
        // extra type, skipping any DB entry so DB is not deleted twice. The types array is read
        // before the DB delete runs.
        final T model = getByIdWithoutAccessCheck(id);
        final PersistenceType[] types = getOtherPersistenceTypes();
        delete(PersistenceType.DB, model);
        if (null == types) {
            return true;
        }
        for (final PersistenceType persistenceType : types) {
            if (PersistenceType.DB != persistenceType) {
                delete(persistenceType, model);
            }
        }
        return true;
    }

    /**
     * Each hook receives the persistence type, so one override can tell the DB write apart from
     * the replays for the extra types in save, update and delete.
     */
    @Override
    public void onBeforeSave(PersistenceType type, T modelObj) {
        //Override in sub class to hookup custom code for business rules, so on and so forth.
    }

    @Override
    public void onBeforeUpdate(PersistenceType type, T modelObj) {
        //Override in sub class to hookup custom code for business rules, so on and so forth.
    }

    @Override
    public void onBeforeDelete(PersistenceType type, T modelObj) {
        //Override in sub class to hookup custom code for business rules, so on and so forth.
    }

    @Override
    public void onAfterSave(PersistenceType type, T modelObj) {
        //Override in sub class to hookup custom code for business rules, so on and so forth.
    }

    @Override
    public void onAfterUpdate(PersistenceType type, T modelObj) {
        //Override in sub class to hookup custom code for business rules, so on and so forth.
    }

    /**
     * For a delete by id, modelObj is the instance loaded before the delete and is null if the id
     * was not found.
     */
    @Override
    public void onAfterDelete(PersistenceType type, T modelObj) {
        //Override in sub class to hookup custom code for business rules, so on and so forth.
    }

    /**
     * Extra persistence types that the untyped save, update and delete replay after DB; null means
     * DB only.
     */
    public abstract PersistenceType[] getOtherPersistenceTypes();

    /**
     * Returns early with no manager or with unrestricted writes. Each persistable field of
     * modelClass or its superclasses that is missing from the allowed list is read through its
     * getter. On create, any non-null value is a violation. On update, a value that differs from
     * the stored one is a violation, except for fields ReflectionUtil classes as custom objects,
     * which are skipped only in this comparison. Example: allowed [name], an update that changes
     * status and owner throws one exception with "status,owner", in field order.
     */
    private T checkModelForWriteFields(final T model, T modelFromDB, IPerimeterManager<T> perimeterManager,
                                       PersistenceType type) {
        if (perimeterManager == null) {
            return model;
        }
        List<String> allowedWriteFields = getAllowedWriteFields(perimeterManager, type);
        if (allowedWriteFields == null) {
            return model;
        }
        final List<String> accessViolatedFields = new ArrayList<String>();
        for (Field field: FieldUtils.getAllFields(modelClass)) {
            if (ReflectionUtil.isPersistableField(field) && !allowedWriteFields.contains(field.getName())) {
                Method method = ReflectionUtil.getterMethod(modelClass, field);
                Object value = ReflectionUtil.getValue(method, model);
                if (modelFromDB != null) {
                    Object valueFromDB = ReflectionUtil.getValue(method, modelFromDB);
                    if (!ReflectionUtil.isCustomObject(field) && ObjectUtils.notEqual(value, valueFromDB)) {
                        accessViolatedFields.add(field.getName());
                    }
                } else {
                    if (value != null) {
                        accessViolatedFields.add(field.getName());
                    }
                }
            }
        }
        // Custom-field violations from the subclass are added so that a single exception reports
        // everything.
        List<String> accessViolatedCustomFields = handleCustomFieldForWriteFields(model, modelFromDB);
        if (accessViolatedCustomFields != null && accessViolatedCustomFields.size() > 0) {
            accessViolatedFields.addAll(accessViolatedCustomFields);
        }
        if (accessViolatedFields != null && accessViolatedFields.size() > 0) {
            throw new FieldAccessViolationException("Restricted fields", StringUtils.join(accessViolatedFields, ","));
        }
        return model;
    }

    /**
     * Returns no extra violations by default; subclasses can return names of fields that the
     * generic per-field comparison does not cover.
     */
    protected List<String> handleCustomFieldForWriteFields(final T model, T modelFromDB) {
        return null;
    }

    /**
     * A null result means no projection limit, which happens with no manager, with no
     * field-level perimeter (null AllowedFields) or with "*". A manager whose AllowedFields has no
     * read fields configured refuses the read instead of returning everything.
     */
    private List<String> getAllowedReadFields(IPerimeterManager<T> perimeterManager, PersistenceType type) {
        if (perimeterManager == null) {
            return null;
        }
        // Reads and writes both take their lists from the same getSelectFields result for this
        // persistence type.
        AllowedFields allowedFields = perimeterManager.getSelectFields(type);
        if (allowedFields == null) {
            return null;
        }
        final List<String> allowedReadFields = allowedFields.getAllowedReadFields();
        if (allowedReadFields == null || allowedReadFields.size() == 0) {
            throw new ForbiddenAccessException("READ_FIELDS_NOT_CONFIGURED");
        }
        // "*" allows every field, so no restriction is applied
        if (allowedReadFields.contains("*")) {
            return null;
        }
        return allowedReadFields;
    }

    /**
     * Narrows a caller's projection to the allowed read fields. A null projection reads all of
     * them, and a projected field that may not be read is left out.
     */
    private List<String> getAllowedReadFields(IPerimeterManager<T> perimeterManager, PersistenceType type,
                                              List<String> projectedFields) {
        // Example: allowed [name, email] with projection [email, phone] gives [email]; with no
        // overlap, an empty list goes to the DAL.
        List<String> allowedReadFields = getAllowedReadFields(perimeterManager, type);
        if (allowedReadFields == null) {
            // With no restriction, the caller's projection is used as given, null included.
            return projectedFields;
        }
        if (projectedFields == null) {
            return allowedReadFields;
        }
        // Copied so that retainAll does not change the caller's list.
        List<String> fields = new ArrayList<String>(projectedFields);
        fields.retainAll(allowedReadFields);
        return fields;
    }

    /**
     * Same rules as the read side: null means unrestricted, a missing or empty write list raises
     * WRITE_FIELDS_NOT_CONFIGURED, and "*" lifts the restriction.
     */
    private List<String> getAllowedWriteFields(IPerimeterManager<T> perimeterManager, PersistenceType type) {
        if (perimeterManager == null) {
            return null;
        }
        AllowedFields allowedFields = perimeterManager.getSelectFields(type);
        if (allowedFields == null) {
            return null;
        }
        final List<String> allowedWriteFields = allowedFields.getAllowedWriteFields();
        if (allowedWriteFields == null || allowedWriteFields.size() == 0) {
            throw new ForbiddenAccessException("WRITE_FIELDS_NOT_CONFIGURED");
        }
        if (allowedWriteFields.contains("*")) {
            return null;
        }
        return allowedWriteFields;
    }

    @Override
    public CursorResponse<T> getAllByPage(PersistenceType type, List<Filter> filters, List<Sort> sort, String cursor, Integer limit,
                                          List<String> projectedFields) {
        IPerimeterManager<T> perimeterManager = getPerimeterManager();
        CursorResponse<T> cursorResponse = dao.findAll(type, filters, sort, cursor, limit,
                getAllowedReadFields(perimeterManager, type, projectedFields));
        // As with the other cursor overloads, null data is returned without a check rather than
        // replaced by null.
        if (null == cursorResponse) {
            return null;
        }
        canRead(cursorResponse.getData(), perimeterManager);
        return cursorResponse;
    }

    @Override
    public List<T> autosuggest(String searchText, String sortColumn, String sortOrder, int page, int pageSize) {
        List<Filter> filters = new ArrayList<Filter>(1);
        if (StringUtils.isNotBlank(searchText)) {
            Filter filter = new SimpleFilter(Filter.GLOBAL_SEARCH, searchText);
            filters.add(filter);
        }
        List<Sort> sorts = new ArrayList<Sort>(1);
        if (StringUtils.isNotBlank(sortColumn)) {
            Sort.Direction sortDirection = Sort.Direction.ASC;
            if (StringUtils.isNotBlank(sortOrder) && sortOrder.equalsIgnoreCase(Sort.Direction.DESC.name())) {
                sortDirection = Sort.Direction.DESC;
            }
            Sort sort = new Sort(sortColumn, sortDirection);
            sorts.add(sort);
        }
        return getAllByPage(PersistenceType.SEARCH, filters, sorts, page, pageSize);
    }

}
