/*
 * A serializable holder of four maps, one each for POST, GET, PUT and DELETE, each map keyed by a
 * string and holding a list of strings. The getters return the stored map and the setters store
 * the map they are given.
 */
package com.selsatec.base.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ServiceAccessMapping implements Serializable {
    /**
     * A fixed serialization version; changing it stops previously serialized instances from being
     * read back.
     */
    private static final long serialVersionUID = -7716228152351643234L;
    private Map<String, List<String>> post;
    private Map<String, List<String>> get;
    private Map<String, List<String>> put;
    private Map<String, List<String>> delete;

    public Map<String, List<String>> getPost() {
        return post;
    }

    public void setPost(Map<String, List<String>> post) {
        this.post = post;
    }

    public Map<String, List<String>> getGet() {
        return get;
    }

    public void setGet(Map<String, List<String>> get) {
        this.get = get;
    }

    public Map<String, List<String>> getPut() {
        return put;
    }

    public void setPut(Map<String, List<String>> put) {
        this.put = put;
    }

    public Map<String, List<String>> getDelete() {
        return delete;
    }

    public void setDelete(Map<String, List<String>> delete) {
        this.delete = delete;
    }

}
