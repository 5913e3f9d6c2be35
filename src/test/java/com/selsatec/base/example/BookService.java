/*
 * Maps each REST call under books to the same-named ICRUDOperation call, fetching the logic afresh
 * each time; getAll fills in a missing request, and autosuggest defaults its paging to 0.
 */
package com.selsatec.base.example;

import com.selsatec.base.factory.InstanceFactory;
import com.selsatec.base.logic.ICRUDOperation;
import com.selsatec.base.model.ListRequest;
import com.selsatec.base.model.PaginationRequest;
import com.selsatec.base.model.PaginationResponse;
import com.selsatec.base.model.Primary;
import com.selsatec.base.webservice.ICRUDWebService;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * The books web service. Each call runs the business logic that instances.json names "books",
 * through a proxy that opens and commits its transaction.
 */
@Path("books")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public class BookService implements ICRUDWebService<Book> {

	/**
	 * Looked up on every call rather than kept in a field, so each call gets whatever the factory
	 * gives for books.
	 */
	private ICRUDOperation<Book> logic() {
		return InstanceFactory.getInstance("books");
	}

	@GET
	@Path("{id}")
	@Override
	public Book getById(@PathParam("id") Primary id) {
		// Primary carries the path id; getAsString gives the key text the logic looks the book up
		// by.
		return logic().getById(id.getAsString());
	}

	@GET
	@Override
	public List<Book> getAll(ListRequest listRequest) {
		// A GET often has no body, leaving listRequest null; the empty ListRequest then passes
		// null filters and sort, which means every book, unsorted.
		ListRequest request = null == listRequest ? new ListRequest() : listRequest;
		return logic().getAll(request.getFilters(), request.getSort());
	}

	@POST
	@Path("page")
	@Override
	public PaginationResponse getAllByPage(PaginationRequest paginationRequest) {
		return logic().getAllByPage(paginationRequest);
	}

	@GET
	@Path("autosuggest")
	@Override
	public List<Book> autosuggest(@QueryParam("term") String term, @QueryParam("property") String property,
			@QueryParam("type") String type, @QueryParam("offset") @DefaultValue("0") int offset,
			@QueryParam("limit") @DefaultValue("0") int limit) {
		// Offset and limit arrive as 0 when the query omits them.
		return logic().autosuggest(term, property, type, offset, limit);
	}

	@POST
	@Override
	public Book save(Book object) {
		// Per BookBL, a save also writes the SEARCH store that autosuggest reads.
		return logic().save(object);
	}

	@PUT
	@Override
	public Book update(Book object) {
		return logic().update(object);
	}

	@DELETE
	@Override
	public boolean delete(Book object) {
		return logic().delete(object);
	}

	/**
	 * Same DELETE as delete(Book); the {id} path tells them apart, with DELETE /books taking a
	 * book body and DELETE /books/7 an id.
	 */
	@DELETE
	@Path("{id}")
	@Override
	public boolean delete(@PathParam("id") String id) {
		return logic().delete(id);
	}
}
