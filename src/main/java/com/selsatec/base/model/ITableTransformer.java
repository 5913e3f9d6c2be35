/*
 * Converts between a model type and a database type, each method also receiving an existing object
 * of the target type.
 */
package com.selsatec.base.model;

public interface ITableTransformer<M, DB> {

    public DB toDb(M model, DB db);

    public M fromDb(DB db, M model);

}
