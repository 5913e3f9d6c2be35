package com.selsatec.base.model;

/**
 * A list request for one page; pages count from 0, and a page size of 0 means all records.
 */
public class PaginationRequest extends ListRequest {
    private int page;

    private int pageSize;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
