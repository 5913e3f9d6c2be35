/*
 * Converts between a model type and a database type, each method taking only the source object.
 */
package com.selsatec.base.model;

public interface ITransformer<MODEL_TYPE, DB_TYPE> {

    public DB_TYPE toDb(MODEL_TYPE table);

    public MODEL_TYPE fromDb(DB_TYPE db);

}
