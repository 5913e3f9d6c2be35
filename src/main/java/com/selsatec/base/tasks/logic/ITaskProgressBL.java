/*
 * Plain CRUD business logic for TaskProgress records, adding no members.
 */
package com.selsatec.base.tasks.logic;

import com.selsatec.base.logic.ICRUDOperation;
import com.selsatec.base.tasks.model.TaskProgress;

public interface ITaskProgressBL<T extends TaskProgress> extends ICRUDOperation<T> {
}
