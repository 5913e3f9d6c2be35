/*
 * A callback for one unit of a task's work; its boolean result tells the executor whether the work
 * is complete.
 */
package com.selsatec.base.tasks.execution;

import com.selsatec.base.tasks.Task;
import com.selsatec.base.tasks.model.TaskProgress;

public interface ChunkExecution {

    public boolean executeChunk(Task task, TaskProgress progress);

}
