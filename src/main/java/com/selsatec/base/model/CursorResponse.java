package com.selsatec.base.model;

import java.util.List;

/**
 * One page of a cursor read: its records, and the cursor that reads the next page.
 */
public class CursorResponse<T> {
    private List<T> data;

    private String cursor;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }
}
