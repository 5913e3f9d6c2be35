package com.selsatec.base.acl;

import com.selsatec.base.dal.providers.PersistenceType;
import com.selsatec.base.model.BaseModel;

/**
 * Access checks (create, read, update and delete) on records.
 * 
 */
public interface IPerimeterManager<T extends BaseModel> {

    /**
     * Returns decision whether the user can create the record or not.
     */
    boolean canCreate(T record);

    /**
     * Returns access decision whether the user can update (write) the record
     */
    boolean canUpdate(T record);

    /**
     * Returns decision whether the user can delete the record or not.
     */
    boolean canDelete(T record);

    /**
     * Returns access decision whether the user can read (view) the record
     */
    boolean canRead(T record);

    /**
     * Returns the access query for the given persistence type
     * @param type
     */
    String getAccessQuery(PersistenceType type);

    /**
     * Returns read / write allowed fields;
     * in case of no perimeter at field level, it will return null
     * @param type
     */
    AllowedFields getSelectFields(PersistenceType type);

}
