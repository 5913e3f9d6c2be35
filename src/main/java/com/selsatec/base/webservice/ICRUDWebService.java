/*
 * Declares generic create, read, update and delete operations for values of type T, plus filtered
 * listing, paged listing and term-based suggestions.
 */
package com.selsatec.base.webservice;

import com.selsatec.base.model.ListRequest;
import com.selsatec.base.model.PaginationRequest;
import com.selsatec.base.model.PaginationResponse;
import com.selsatec.base.model.Primary;

import java.util.List;

public interface ICRUDWebService<T> {

	T getById(Primary id);

	List<T> getAll(ListRequest listRequest);

	PaginationResponse getAllByPage(PaginationRequest paginationRequest);
	
	List<T> autosuggest(String term, String property, String type, int offset, int limit);

	T save(T object);

	T update(T object);

	boolean delete(T object);

	/**
	 * Overload that takes the identifier as a String, whereas getById takes a Primary.
	 */
	boolean delete(String id);
	
}
