/*
 * Plain CRUD business logic for TaskHandler records, adding no members.
 */
package com.selsatec.base.tasks.logic;

import com.selsatec.base.logic.ICRUDOperation;
import com.selsatec.base.tasks.TaskHandler;

public interface ITaskHandlerBL<T extends TaskHandler> extends ICRUDOperation<T> {
}
