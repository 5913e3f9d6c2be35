/*
 * Store kinds that providers and connections are keyed by; IBaseDal.getProvider() with no argument
 * uses DB.
 */
package com.selsatec.base.dal.providers;

public enum PersistenceType {
	DB, SEARCH, ANALYTICAL, FILES, WEBSERVICE, QUEUE;
}
