/*
 * Callbacks a model type can supply before and after each create, update and delete, each told
 * which persistence type is doing the write.
 */
package com.selsatec.base.hooks;

import com.selsatec.base.dal.providers.PersistenceType;

public interface CUDHooks<T> {

	void onBeforeSave(PersistenceType persistenceType, T model);

	void onBeforeUpdate(PersistenceType persistenceType, T model);

	void onBeforeDelete(PersistenceType persistenceType, T model);

	void onAfterSave(PersistenceType persistenceType, T model);

	void onAfterUpdate(PersistenceType persistenceType, T model);

	void onAfterDelete(PersistenceType persistenceType, T model);
}
