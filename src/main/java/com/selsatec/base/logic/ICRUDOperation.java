/*
 * Contract for model CRUD services: lookups by id or field, filtered and sorted lists, paging by
 * page number, by PaginationRequest or by cursor, optional field projections, writes with or
 * without an explicit PersistenceType, search autosuggest and the search index name. In
 * BaseBusinessLogic the overloads without a type read from DB, while untyped writes go to DB and
 * then to the implementation's other persistence types.
 */
package com.selsatec.base.logic;

import com.selsatec.base.dal.Filter;
import com.selsatec.base.dal.Sort;
import com.selsatec.base.dal.providers.PersistenceType;
import com.selsatec.base.model.CursorResponse;
import com.selsatec.base.model.PaginationRequest;
import com.selsatec.base.model.PaginationResponse;

import java.util.List;

public interface ICRUDOperation<T> {

    /**
     * In BaseBusinessLogic both getById overloads match the id against the sid field rather than
     * through the DAL's findById.
     */
    T getById(Object id);

    T getById(PersistenceType type, Object id);

    T getByField(String field, Object value);

    T getByField(PersistenceType type, String field, Object value);

    List<T> getAll(List<Filter> filters);

    List<T> getAll(PersistenceType type, List<Filter> filters);

    List<T> getAll(List<Filter> filters, List<Sort> sorts);

    List<T> getAll(PersistenceType type, List<Filter> filters, List<Sort> sorts);

    List<T> getAllByPage(List<Filter> filters, List<Sort> sorts, Integer page, Integer pageSize);

    List<T> getAllByPage(PersistenceType type, List<Filter> filters, List<Sort> sorts, Integer page, Integer pageSize);

    List<T> getAllByPage(PersistenceType type, List<Filter> filters, List<Sort> sorts, Integer page, Integer pageSize,
                         List<String> projectedFields);

    PaginationResponse getAllByPage(PaginationRequest request);

    PaginationResponse getAllByPage(PersistenceType type, PaginationRequest request);

    PaginationResponse getAllByPage(PersistenceType type, PaginationRequest request, List<String> projectedFields);

    /**
     * The cursor overloads take a cursor string and a limit instead of page numbers and return
     * their rows inside a CursorResponse.
     */
    CursorResponse<T> getAllByPage(List<Filter> filters, List<Sort> sorts, String cursor, Integer limit);

    CursorResponse<T> getAllByPage(PersistenceType type, List<Filter> filters, List<Sort> sorts, String cursor, Integer limit);

    CursorResponse<T> getAllByPage(PersistenceType type, List<Filter> filters, List<Sort> sorts, String cursor, Integer limit, List<String> projectedFields);

    T save(T model);

    T save(PersistenceType type, T model);

    T update(T model);

    T update(PersistenceType type, T model);

    boolean delete(T model);

    boolean delete(PersistenceType type, T model);

    /**
     * Takes the id as a String, while getById accepts any Object.
     */
    boolean delete(String id);

    boolean delete(PersistenceType type, String id);

    /**
     * The page arguments are primitive ints here, unlike the boxed Integer page parameters of
     * getAllByPage.
     */
    List<T> autosuggest(String searchText, String sortColumn, String sortOrder, int page, int pageSize);

    void setSearchIndexName(String searchIndexName);

}
