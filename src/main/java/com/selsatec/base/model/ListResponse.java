/*
 * Wraps a list of results; the generic setter accepts a list of any element type.
 */
package com.selsatec.base.model;

import java.util.List;

public class ListResponse {
    private List<?> results;

    public List<?> getResults() {
        return results;
    }

    public <T> void setResults(List<T> results) {
        this.results = results;
    }

}
