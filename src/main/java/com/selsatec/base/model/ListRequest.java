package com.selsatec.base.model;

import com.selsatec.base.dal.Filter;
import com.selsatec.base.dal.Sort;

import java.util.List;

/**
 * Filters and sorts of a list request; null lists mean no filter and no sort.
 */
public class ListRequest {
    private List<Filter> filters;

    private List<Sort> sort;

    public List<Filter> getFilters() {
        return filters;
    }

    public void setFilters(List<Filter> filters) {
        this.filters = filters;
    }

    public List<Sort> getSort() {
        return sort;
    }

    public void setSort(List<Sort> sort) {
        this.sort = sort;
    }
}
