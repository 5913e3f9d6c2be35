package com.selsatec.base.dal;

import java.util.Iterator;
import java.util.List;

/**
 * Filters joined under one condition; a filter in the list may itself be composite.
 */
public class CompositeFilter implements Filter {

	public enum Condition {AND, OR};

	private Condition condition;
	private List<Filter> filters;

	public CompositeFilter(Condition condition, List<Filter> filters) {
		this.condition = condition;
		this.filters = filters;
	}

	public Iterator<Filter> filters() {
		return filters.iterator();
	}

	public Condition condition() {
		return condition;
	}

	@Override
	public String toString() {
		return condition + " " + filters;
	}
}
