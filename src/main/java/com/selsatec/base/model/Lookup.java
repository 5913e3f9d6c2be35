package com.selsatec.base.model;

import java.io.Serializable;

/**
 * A reference to a record of another table, by that record's id.
 */
public class Lookup implements Serializable {
    private static final long serialVersionUID = -3021558371190247337L;

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
