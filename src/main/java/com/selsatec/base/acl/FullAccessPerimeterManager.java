/*
 * Implements the perimeter contract for any BaseModel by granting every check. All four
 * can-methods return true whatever record is passed, including null. getAccessQuery returns an
 * empty string. getSelectFields returns null, which the interface comment defines as no
 * field-level perimeter.
 */
package com.selsatec.base.acl;

import com.selsatec.base.dal.providers.PersistenceType;
import com.selsatec.base.model.BaseModel;

/**
 * This class can be used to set full access for all operation
 *
 */
public class FullAccessPerimeterManager implements IPerimeterManager<BaseModel> {

    @Override
    public boolean canCreate(BaseModel record) {
        return true;
    }

    @Override
    public boolean canUpdate(BaseModel record) {
        return true;
    }

    @Override
    public boolean canDelete(BaseModel record) {
        return true;
    }

    @Override
    public boolean canRead(BaseModel record) {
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
