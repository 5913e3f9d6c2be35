/*
 * Checks how FilterValidationUtil decides whether a Book satisfies a list of filters. A list needs
 * every filter to match, and a composite joins its children with AND or OR and may nest. Ordering
 * operators accept numeric values of several types, the text NULL matches null, blank and empty
 * values, and IN and NOT_IN need a collection. Unsupported operators and unknown filter types are
 * refused.
 */
package com.selsatec.base.util;

import static com.selsatec.base.TestApp.assertRefused;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selsatec.base.dal.CompositeFilter;
import com.selsatec.base.dal.CompositeFilter.Condition;
import com.selsatec.base.dal.Filter;
import com.selsatec.base.dal.Filter.Operator;
import com.selsatec.base.dal.SimpleFilter;
import com.selsatec.base.example.Book;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class FilterValidationUtilTest {

	private static Book book(String title, String status, int pages) {
		Book book = new Book();
		book.setTitle(title);
		book.setStatus(status);
		book.setPages(pages);
		return book;
	}

	private static boolean matches(Book book, Filter... filters) {
		return FilterValidationUtil.processFilter(Arrays.asList(filters), book);
	}

	@Test
	public void aFilterListMatchesWhenAllOfItsFiltersDo() {
		Book emma = book("Emma", "AVAILABLE", 474);
		assertTrue(matches(emma, new SimpleFilter("title", "Emma"), new SimpleFilter("status", "AVAILABLE")));
		assertFalse(matches(emma, new SimpleFilter("title", "Dune"), new SimpleFilter("status", "AVAILABLE")));
		// An empty list and an empty AND composite match, an empty OR composite does not, and a
		// null list gives false.
		assertTrue(FilterValidationUtil.processFilter(new ArrayList<>(), emma));
		assertTrue(matches(emma, new CompositeFilter(Condition.AND, new ArrayList<>())));
		assertFalse(matches(emma, new CompositeFilter(Condition.OR, new ArrayList<>())));
		assertFalse(FilterValidationUtil.processFilter(null, emma));
	}

	@Test
	public void aNestedCompositeJoinsUnderItsParentsCondition() {
		// Emma AND (status x OR title Dune): a Dune book fails the first part, while an Emma book
		// with status x passes through the nested OR.
		Filter filter = new CompositeFilter(Condition.AND, Arrays.asList(new SimpleFilter("title", "Emma"),
				new CompositeFilter(Condition.OR, Arrays.asList(new SimpleFilter("status", "x"), new SimpleFilter("title", "Dune")))));
		assertFalse(matches(book("Dune", "AVAILABLE", 1), filter));
		assertTrue(matches(book("Emma", "x", 1), filter));
		// Emma OR (status x AND title Dune): Dune with status x passes through the nested AND, and
		// Dune with status y fails both sides.
		Filter either = new CompositeFilter(Condition.OR, Arrays.asList(new SimpleFilter("title", "Emma"),
				new CompositeFilter(Condition.AND, Arrays.asList(new SimpleFilter("status", "x"), new SimpleFilter("title", "Dune")))));
		assertTrue(matches(book("Dune", "x", 1), either));
		assertFalse(matches(book("Dune", "y", 1), either));
	}

	@Test
	public void orderingComparesPrimitiveFieldsByTheirWrapperType() {
		Book book = book("Emma", "AVAILABLE", 474);
		// The filter value may be an Integer, a numeric string or a Long; each is compared with
		// pages of 474, so 474 >= "474" holds and 474 < 474 does not.
		assertTrue(matches(book, new SimpleFilter("pages", 100, Operator.GREATER_THAN)));
		assertTrue(matches(book, new SimpleFilter("pages", "474", Operator.GREATER_THAN_OR_EQUAL)));
		assertFalse(matches(book, new SimpleFilter("pages", 474, Operator.LESS_THAN)));
		assertTrue(matches(book, new SimpleFilter("pages", 474L, Operator.LESS_THAN_OR_EQUAL)));
		// A text field under an ordering operator gives no match here, even though "Emma" sorts
		// after "A".
		assertFalse(matches(book, new SimpleFilter("title", "A", Operator.GREATER_THAN)));
	}

	@Test
	public void nullValuesMatchNullBlankAndEmpty() {
		assertTrue(matches(book(null, "AVAILABLE", 1), new SimpleFilter("title", "null")));
		assertTrue(matches(book(" ", "AVAILABLE", 1), new SimpleFilter("title", "NULL")));
		assertFalse(matches(book("Emma", "AVAILABLE", 1), new SimpleFilter("title", "NULL")));
		assertFalse(matches(book(null, "AVAILABLE", 1), new SimpleFilter("title", "NULL", Operator.NOT_EQUAL)));
		assertTrue(matches(book("Emma", "AVAILABLE", 1), new SimpleFilter("title", "NULL", Operator.NOT_EQUAL)));
		// Called directly with a value and its type, an empty list also counts as matching NULL.
		assertTrue(FilterValidationUtil.processSimpleFilter(new SimpleFilter("tags", "NULL"), Collections.emptyList(), java.util.List.class));
	}

	@Test
	public void inAndNotInTestMembershipOfACollection() {
		Book book = book("Emma", "AVAILABLE", 1);
		assertTrue(matches(book, new SimpleFilter("status", Arrays.asList("AVAILABLE", "ON_LOAN"), Operator.IN)));
		assertFalse(matches(book, new SimpleFilter("status", Arrays.asList("AVAILABLE"), Operator.NOT_IN)));
		assertTrue(matches(book, new SimpleFilter("status", Arrays.asList("ON_LOAN"), Operator.NOT_IN)));
		// IN with a single string rather than a collection does not match, even when the string
		// equals the field.
		assertFalse(matches(book, new SimpleFilter("status", "AVAILABLE", Operator.IN)));
	}

	@Test
	public void unsupportedOperatorsAndFiltersAreRefused() {
		assertRefused(ErrorCode.INVALID_FILTER_OPERATOR, () -> matches(book("Emma", "AVAILABLE", 1), new SimpleFilter("title", "Em", Operator.CONTAINS)));
		assertRefused(ErrorCode.INVALID_FILTER_INSTANCE, () -> matches(book("Emma", "AVAILABLE", 1), new Filter() {}));
	}

}
