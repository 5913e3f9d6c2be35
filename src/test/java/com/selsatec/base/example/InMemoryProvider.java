/*
 * Keeps records in memory, one insertion-ordered map per table name keyed by sid, and answers the
 * persistence interface from them. Every findAll overload funnels into select, which filters,
 * searches, copies and sorts; then a page or a cursor slice is cut and optionally projected to a
 * subset of fields. Records cross the boundary only as JSON round-trip copies, so stored records
 * change only through update and delete.
 */
package com.selsatec.base.example;

import com.selsatec.base.dal.Filter;
import com.selsatec.base.dal.SimpleFilter;
import com.selsatec.base.dal.Sort;
import com.selsatec.base.dal.TableSettings;
import com.selsatec.base.dal.providers.IPersistenceProvider;
import com.selsatec.base.dal.providers.PersistenceType;
import com.selsatec.base.model.BaseModel;
import com.selsatec.base.model.CursorResponse;
import com.selsatec.base.model.PaginationRequest;
import com.selsatec.base.model.PaginationResponse;
import com.selsatec.base.util.FilterValidationUtil;
import com.selsatec.base.util.JsonUtil;
import com.selsatec.base.util.ReflectionUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.commons.lang3.reflect.FieldUtils;

/**
 * Stand-in for the application's database and search store: records are kept in memory, per
 * table name, as copies, so a caller's object never changes what is stored. It is not the
 * library's; an application hands in its real providers the same way.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class InMemoryProvider<T extends BaseModel> implements IPersistenceProvider<T> {

	// The outer map is concurrent, so creating a table is atomic. Each table is a LinkedHashMap,
	// whose iteration order is the order in which keys were first put, and that order is the
	// result order when no sort is given.
	private final Map<String, Map<String, T>> tables = new ConcurrentHashMap<>();

	private final PersistenceType type;

	public InMemoryProvider(PersistenceType type) {
		this.type = type;
	}

	@Override
	public T findById(Object id, TableSettings<T> tableSettings) {
		// Ids are matched by their string form, so an Integer 42 finds the record stored under sid
		// "42". An unknown id gives null, which copy passes through.
		return copy(table(tableSettings).get(Objects.toString(id)), tableSettings);
	}

	@Override
	public T findByField(String fieldName, Object value, TableSettings<T> tableSettings) {
		List<Filter> filters = new ArrayList<>();
		filters.add(new SimpleFilter(fieldName, value));
		// Page 0 of size 1 yields the first match in table order, since no sort is given.
		List<T> found = findAll(filters, null, 0, 1, tableSettings);
		return found.isEmpty() ? null : found.get(0);
	}

	@Override
	public List<T> findAll(List<Filter> filters, List<Sort> sorts, TableSettings<T> tableSettings) {
		return findAll(filters, sorts, 0, 0, tableSettings);
	}

	@Override
	public PaginationResponse findAll(PaginationRequest request, TableSettings<T> tableSettings) {
		return findAll(request, null, tableSettings);
	}

	@Override
	public PaginationResponse findAll(PaginationRequest request, List<String> fields, TableSettings<T> tableSettings) {
		PaginationResponse response = new PaginationResponse();
		response.setResults(findAll(request.getFilters(), request.getSort(), request.getPage(), request.getPageSize(),
				fields, tableSettings));
		return response;
	}

	@Override
	public List<T> findAll(List<Filter> filters, List<Sort> sorts, int start, int limit, TableSettings<T> tableSettings) {
		return findAll(filters, sorts, start, limit, null, tableSettings);
	}

	/**
	 * start is the page number, from 0, and limit the page size; a limit of 0 gives all records.
	 */
	@Override
	public List<T> findAll(List<Filter> filters, List<Sort> sorts, int start, int limit, List<String> fields,
			TableSettings<T> tableSettings) {
		List<T> records = select(filters, sorts, tableSettings);
		// With 25 matches and limit 10, start 2 gives from 20 and to 25, so five records come
		// back. Start 3 gives from 25 and to 25, an empty page rather than an exception, because
		// both ends are clamped to the size.
		int from = limit > 0 ? Math.min(start * limit, records.size()) : 0;
		int to = limit > 0 ? Math.min(from + limit, records.size()) : records.size();
		return project(records.subList(from, to), fields, tableSettings);
	}

	@Override
	public CursorResponse<T> findAll(List<Filter> filters, List<Sort> sorts, String cursor, int limit,
			TableSettings<T> tableSettings) {
		return findAll(filters, sorts, cursor, limit, null, tableSettings);
	}

	/**
	 * The cursor is the position of the page's first record; the response carries the next one,
	 * or null after the last page.
	 */
	@Override
	public CursorResponse<T> findAll(List<Filter> filters, List<Sort> sorts, String cursor, int limit,
			List<String> fields, TableSettings<T> tableSettings) {
		List<T> records = select(filters, sorts, tableSettings);
		// A null or non-numeric cursor becomes 0 through NumberUtils.toInt, so the first call
		// starts at the beginning. With 25 matches and limit 10, the cursors run null, "10", "20",
		// and the page from 20 returns five records with a null cursor.
		int from = Math.min(NumberUtils.toInt(cursor), records.size());
		int to = Math.min(from + limit, records.size());
		CursorResponse<T> response = new CursorResponse<>();
		response.setData(project(records.subList(from, to), fields, tableSettings));
		response.setCursor(to < records.size() ? String.valueOf(to) : null);
		return response;
	}

	@Override
	public T save(T doc, TableSettings<T> tableSettings) {
		// The generated sid is set on the caller's object, which is the object returned, while the
		// table holds a separate copy.
		if (null == doc.getSid()) {
			doc.setSid(UUID.randomUUID().toString());
		}
		return update(doc, tableSettings);
	}

	@Override
	public List<T> saveBatch(List<T> docs, TableSettings<T> tableSettings) {
		docs.forEach(doc -> save(doc, tableSettings));
		return docs;
	}

	@Override
	public T update(T doc, TableSettings<T> tableSettings) {
		// Putting an existing sid replaces the stored record but keeps its place in table order.
		table(tableSettings).put(doc.getSid(), copy(doc, tableSettings));
		return doc;
	}

	@Override
	public List<T> updateBatch(List<T> docs, TableSettings<T> tableSettings) {
		docs.forEach(doc -> update(doc, tableSettings));
		return docs;
	}

	@Override
	public boolean delete(T doc, TableSettings<T> tableSettings) {
		return delete(doc.getSid(), tableSettings);
	}

	@Override
	public boolean delete(String id, TableSettings<T> tableSettings) {
		return null != table(tableSettings).remove(id);
	}

	@Override
	public PersistenceType persistenceType() {
		return type;
	}

	private Map<String, T> table(TableSettings<T> tableSettings) {
		return tables.computeIfAbsent(tableSettings.getTableName(), name -> new LinkedHashMap<>());
	}

	/**
	 * Filters as the library's FilterValidationUtil decides; a GLOBAL_SEARCH filter matches a
	 * record when any of its text fields contains the term, ignoring case.
	 */
	private List<T> select(List<Filter> filters, List<Sort> sorts, TableSettings<T> tableSettings) {
		List<Filter> fieldFilters = new ArrayList<>();
		String term = null;
		for (Filter filter : null == filters ? new ArrayList<Filter>() : filters) {
			// Only a SimpleFilter on the GLOBAL_SEARCH field becomes the search term, and none of
			// these reaches FilterValidationUtil. If several are given, the last one wins.
			if (filter instanceof SimpleFilter && Filter.GLOBAL_SEARCH.equals(((SimpleFilter) filter).getField())) {
				term = Objects.toString(((SimpleFilter) filter).getValue());
			} else {
				fieldFilters.add(filter);
			}
		}
		String searchTerm = term;
		List<T> records = table(tableSettings).values().stream()
				.filter(record -> FilterValidationUtil.processFilter(fieldFilters, record))
				.filter(record -> null == searchTerm || containsText(record, searchTerm))
				.map(record -> copy(record, tableSettings)).collect(Collectors.toList());
		// The constant comparator leaves the list in table order when no sort is given, since
		// List.sort is stable. Each Sort is chained after the earlier ones as a tie-breaker.
		Comparator<T> order = (first, second) -> 0;
		for (Sort sort : null == sorts ? new ArrayList<Sort>() : sorts) {
			Comparator<T> bySort = Comparator.comparing(record -> (Comparable) ReflectionUtil.getterValue(record, sort.getProperty()),
					Comparator.nullsFirst(Comparator.naturalOrder()));
			order = order.thenComparing(Sort.Direction.DESC == sort.getDirection() ? bySort.reversed() : bySort);
		}
		records.sort(order);
		return records;
	}

	private boolean containsText(T record, String term) {
		for (Field field : FieldUtils.getAllFields(record.getClass())) {
			// Only String fields that the library counts as persistable are searched, inherited
			// ones included. A null value never matches.
			if (String.class.equals(field.getType()) && ReflectionUtil.isPersistableField(field)
					&& StringUtils.containsIgnoreCase((String) ReflectionUtil.getterValue(record, field), term)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Keeps only the given fields of each record, as a projection does; null fields keep all.
	 */
	private List<T> project(List<T> records, List<String> fields, TableSettings<T> tableSettings) {
		if (null == fields) {
			return new ArrayList<>(records);
		}
		List<T> projected = new ArrayList<>();
		for (T record : records) {
			Map<String, Object> values = JsonUtil.fromJson(JsonUtil.toJson(record), Map.class);
			// Properties not named in fields are dropped before the model is rebuilt, so they come
			// back as the model's defaults. An empty list drops every property.
			values.keySet().retainAll(fields);
			projected.add(JsonUtil.fromJson(JsonUtil.toJson(values), tableSettings.getModelClass()));
		}
		return projected;
	}

	private T copy(T record, TableSettings<T> tableSettings) {
		return null == record ? null : JsonUtil.fromJson(JsonUtil.toJson(record), tableSettings.getModelClass());
	}
}
