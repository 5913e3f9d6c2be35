package com.selsatec.base.acl;

import com.selsatec.base.dal.providers.PersistenceType;
import com.selsatec.base.model.BaseModel;

/**
 * Implements the perimeter contract generically for a chosen BaseModel subtype T. Every create,
 * update, delete and read check returns true. The access query is an empty string, and
 * getSelectFields returns null, meaning no field-level perimeter.
 */
public class GenericPerimeterManager<T extends BaseModel> implements IPerimeterManager<T> {
    @Override
    public boolean canCreate(T record) {
        return true;
    }

    @Override
    public boolean canUpdate(T record) {
        return true;
    }

    @Override
    public boolean canDelete(T record) {
        return true;
    }

    @Override
    public boolean canRead(T record) {
        return true;
    }

    @Override
    public String getAccessQuery(PersistenceType type) {
        return "";
    }

    @Override
    public AllowedFields getSelectFields(PersistenceType type) {
        return null;
    }

}
