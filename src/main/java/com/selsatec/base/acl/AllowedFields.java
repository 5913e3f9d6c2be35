/*
 * Holds the field names a caller may read and the field names it may write, as two separate lists.
 * The getters return the stored list references as they are, so callers share them with this
 * object. According to the interface comment, getSelectFields yields null rather than this object
 * when no field-level perimeter applies.
 */
package com.selsatec.base.acl;

import java.io.Serializable;
import java.util.List;

public class AllowedFields implements Serializable {
    private static final long serialVersionUID = -8364951158739069416L;
    private List<String> allowedReadFields;
    private List<String> allowedWriteFields;

    public List<String> getAllowedReadFields() {
        return allowedReadFields;
    }

    public void setAllowedReadFields(List<String> allowedReadFields) {
        this.allowedReadFields = allowedReadFields;
    }

    public List<String> getAllowedWriteFields() {
        return allowedWriteFields;
    }

    public void setAllowedWriteFields(List<String> allowedWriteFields) {
        this.allowedWriteFields = allowedWriteFields;
    }
}
