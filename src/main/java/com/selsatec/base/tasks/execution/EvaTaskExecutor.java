/*
 * Base class for task executors. submit calls onStart, runs the subclass's execute either once or
 * repeatedly in chunks, then sets progress to 100 and the task status to COMPLETED before calling
 * onFinish. Each run of execute happens inside executeInTransaction, which gets a transaction,
 * saves the task and its progress through the BL instances and commits, or rolls back on any
 * failure. In chunk mode, each chunk gets its own transaction, and the loop repeats until execute
 * returns true. The hook methods do nothing by default.
 */
package com.selsatec.base.tasks.execution;

import com.selsatec.base.exception.BaseEvaException;
import com.selsatec.base.exception.TaskException;
import com.selsatec.base.factory.TaskInstanceFactory;
import com.selsatec.base.logger.Logger;
import com.selsatec.base.logger.LoggerFactory;
import com.selsatec.base.tasks.Task;
import com.selsatec.base.tasks.TaskStatus;
import com.selsatec.base.tasks.hooks.ExecutionHook;
import com.selsatec.base.tasks.logic.ITaskBL;
import com.selsatec.base.tasks.logic.ITaskExecutor;
import com.selsatec.base.tasks.logic.ITaskProgressBL;
import com.selsatec.base.tasks.logic.TaskBL;
import com.selsatec.base.tasks.logic.TaskProgressBL;
import com.selsatec.base.tasks.model.TaskProgress;
import com.selsatec.base.transaction.TransactionManager;

public abstract class EvaTaskExecutor implements ITaskExecutor, ExecutionHook {
    private final static Logger LOGGER = LoggerFactory.getLogger(EvaTaskExecutor.class);

    private ITaskBL<Task> taskBl;
    private ITaskProgressBL<TaskProgress> taskProgressBl;

    /**
     * To identify the task needs to be a normal task execution or chunks
     */
    private boolean isChunkExecution;

    {
        // The instance initializer runs before the constructor body, so both BL instances are
        // ready for every subclass.
        taskBl = TaskInstanceFactory.getBLInstance(TaskBL.class, Task.class);
        taskProgressBl = TaskInstanceFactory.getBLInstance(TaskProgressBL.class, TaskProgress.class);
    }

    public EvaTaskExecutor(boolean isChunk) {
        this.isChunkExecution = isChunk;
    }

    @Override
    public boolean submit(Task task, TaskProgress progress) {
        LOGGER.debug("Executing task");
        try {
            onStart(task, progress);
            if (isChunkExecution) {
                executeAsChunk(task, progress);
            } else {
                executeTask(task, progress);
            }
            // These lines run only if no exception escaped; they are set after the last
            // transaction has committed.
            progress.setPercent(100);
            task.setStatus(TaskStatus.COMPLETED.name());
            onFinish(task, progress);
        } catch (BaseEvaException e) {
            // Framework exceptions pass through unchanged. Any other exception is logged and
            // replaced by a TaskException carrying the task sid and queue name.
            throw e;
        } catch (Exception e) {
            LOGGER.error("Error Executing the task", e);
            throw new TaskException("TASK_EXECUTION_FAILED", task.getSid(), task.getQueueName());
        }
        return true;
    }

    /**
     * Executes the task as chunks
     */
    private void executeAsChunk(Task task, TaskProgress progress) {
        // The lambda ignores its tsk and prg parameters and uses the enclosing task and progress;
        // execute passes in these same objects, so the two refer to the same task and progress.
        // onError runs before every rethrow.
        execute(task, progress, (tsk, prg) -> {
            boolean result = true;
            try {
                onBeforeExecution(task, progress);
                // A true result ends the chunk loop in execute; false causes another chunk in a
                // new transaction.
                result = execute(task, progress);
                onAfterExecution(task, progress);
            } catch (BaseEvaException e) {
                onError(task, progress, e);
                throw e;
            } catch (Exception e) {
                onError(task, progress, e);
                LOGGER.error("Error in task Execution::" + tsk.getSid() + ", Progress::" + prg.getPercent(), e);
                throw new TaskException("TASK_CHUNK_EXECUTION_FAILED", e, tsk.getSid(), prg.getPercent());
            }
            return result;

        });
    }

    /**
     * Execute the task
     */
    private void executeTask(Task task, TaskProgress progress) {
        // A single transaction; the boolean returned by the callback is passed back by
        // executeInTransaction, but executeTask ignores it.
        executeInTransaction(task, progress, (tsk, prgrss) -> {
            boolean result = true;
            try {
                onBeforeExecution(task, progress);
                result = execute(task, progress);
                onAfterExecution(task, progress);
            } catch (BaseEvaException e) {
                onError(task, progress, e);
                throw e;
            } catch (Exception e) {
                onError(task, progress, e);
                LOGGER.error("Error in task Execution::" + tsk.getSid() + ", Progress::" + prgrss.getPercent(), e);
                throw new TaskException("TASK_CHUNK_EXECUTION_FAILED", e, tsk.getSid(), prgrss.getPercent());
            }
            return result;
        });
    }

    /**
     * Executes the given task in chunks
     */
    private void execute(Task task, TaskProgress progress, ChunkExecution chunk) {
        boolean completed = false;
        int index = 1;
        // The loop runs at least once and stops only when a chunk returns true or an exception
        // propagates. For example, results false, false, true run three transactions and log
        // chunks 1 to 3.
        for (;;) {
            if (completed) {
                break;
            }
            completed = executeInTransaction(task, progress, chunk);
            LOGGER.debug("Completed chunk {}", index++);
        }

    }

    /**
     * Runs one chunk in a transaction and saves the task and its progress
     */
    protected final boolean executeInTransaction(Task task, TaskProgress progress, ChunkExecution chunk) {
        // It is declared outside the try, so the catch blocks can skip the rollback when
        // getInstance itself failed.
        TransactionManager txnManager = null;
        boolean completed = false;
        try {
            txnManager = TransactionManager.getInstance();
            txnManager.getOrStartTransaction();
            completed = chunk.executeChunk(task, progress);
            // The task and progress are saved after the chunk and before commit, so their changes
            // commit together with the chunk's work, and a failure in either update rolls back the
            // whole chunk.
            taskBl.update(task);
            taskProgressBl.update(progress);
            txnManager.commit();
            return completed;
        } catch (BaseEvaException e) {
            if (null != txnManager) {
                txnManager.rollback();
            }
            throw e;
        } catch (Exception e) {
            LOGGER.error("Error in task Execution", e);
            if (null != txnManager) {
                txnManager.rollback();
            }
            // Wraps any other failure, including its cause, with the task sid, queue name and
            // current progress percent.
            throw new TaskException("TASK_EXECUTION_FAILED", e, task.getSid(), task.getQueueName(), progress.getPercent());
        }
    }

    /**
     * Main task execution area
     */
    protected abstract boolean execute(Task task, TaskProgress progress);

    /**
     * The hooks default to no-ops, and subclasses override only those they need.
     */
    @Override
    public void onBeforeExecution(Task task, TaskProgress progress) {

    }

    @Override
    public void onAfterExecution(Task task, TaskProgress progress) {

    }

    @Override
    public void onStart(Task task, TaskProgress progress) {

    }

    @Override
    public void onFinish(Task task, TaskProgress progress) {

    }

    @Override
    public void onError(Task task, TaskProgress progress, Exception e) {

    }

}
