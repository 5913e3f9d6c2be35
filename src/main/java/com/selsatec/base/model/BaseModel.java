package com.selsatec.base.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Base of every stored model. sid is the record key (composite keys are joined into it as text);
 * the created and modified pairs are stamped by the DAL on save and update.
 */
public abstract class BaseModel implements Serializable {

    private static final long serialVersionUID = 4702339519384722951L;

    private String sid;

    private Date createdDate;

    private String createdBy;

    private Date modifiedDate;

    private String modifiedBy;

    /**
     * Fields left out of generated validation for the current save only. It is not stored
     * (bean.properties lists it) and not part of the model's JSON.
     */
    @JsonIgnore
    private List<String> skipFieldsForValidation;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public Date getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(Date modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public String getModifiedBy() {
        return modifiedBy;
    }

    public void setModifiedBy(String modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public List<String> getSkipFieldsForValidation() {
        return skipFieldsForValidation;
    }

    public void setSkipFieldsForValidation(List<String> skipFieldsForValidation) {
        this.skipFieldsForValidation = skipFieldsForValidation;
    }
}
