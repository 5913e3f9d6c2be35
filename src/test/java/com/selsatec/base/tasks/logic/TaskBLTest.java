/*
 * Checks task creation and execution through a stub execution manager. Its submit only records
 * tasks, and its handler runs them at once. Tasks are created either with an executor class,
 * stored as the handler name, or with a type name, resolved through a handler cache that
 * startApplication fills. Executor lookup fails with its own code for an unknown type or for a
 * class that cannot be loaded. A second manager registration is refused.
 */
package com.selsatec.base.tasks.logic;

import static com.selsatec.base.TestApp.assertRefused;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.selsatec.base.TestApp;
import com.selsatec.base.factory.TaskInstanceFactory;
import com.selsatec.base.model.Primary;
import com.selsatec.base.tasks.RecordingExecutor;
import com.selsatec.base.tasks.Task;
import com.selsatec.base.tasks.TaskStatus;
import com.selsatec.base.tasks.model.TaskProgress;
import com.selsatec.base.util.ErrorCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Function;

import org.junit.BeforeClass;
import org.junit.Test;

public class TaskBLTest {

	/**
	 * Holds every task the stub manager's submit received, in order.
	 */
	private static final List<Task> SUBMITTED = new ArrayList<>();

	/** Runs a stored task at once with the executor its handler or type names. */
	static class Handler implements IExecutionHandler {
		@Override
		public Task execute(String taskId) {
			// Loads the task by id, resolves its executor class, saves a fresh progress and runs
			// the executor on the calling thread before returning the task.
			ITaskProgressBL<TaskProgress> progresses = TaskInstanceFactory.getBLInstance(TaskProgressBL.class, TaskProgress.class);
			Task task = tasks().getById(taskId);
			ITaskExecutor executor = TaskInstanceFactory.getInstance(getExecutorClass(task));
			executor.submit(task, progresses.save(new TaskProgress()));
			return task;
		}

		@Override
		public Task executeAsync(String taskId) {
			// The async path calls execute directly, so results are visible as soon as the call
			// returns.
			return execute(taskId);
		}
	}

	private static final Handler HANDLER = new Handler();

	@BeforeClass
	public static void startApplication() {
		TestApp.start();
		// The stub hands out HANDLER for execution and records each submitted task in SUBMITTED.
		TaskManager.register(TestApp.stub(IExecutionManager.class, "handler", HANDLER,
				"submit", (Function<Object[], Object>) args -> SUBMITTED.add((Task) args[0])));
		// Arguments come in type and class-name pairs: "record" maps to RecordingExecutor, and
		// "broken" maps to a class name that cannot be loaded.
		RecordingExecutor.registerHandlers("record", RecordingExecutor.class.getName(), "broken", "no.such.Executor");
	}

	private static ITaskBL<Task> tasks() {
		return TaskInstanceFactory.getBLInstance(TaskBL.class, Task.class);
	}

	@Test
	public void createsTasksByExecutorClassAndByTypeForTheExecutionManager() {
		Task byClass = tasks().createTask("reports", RecordingExecutor.class, new HashMap<>());
		Task byType = tasks().createTask("reports", "record", new HashMap<>());
		assertEquals(TaskStatus.SUBMITTED.name(), tasks().getById(byClass.getSid()).getStatus());
		assertEquals(RecordingExecutor.class.getName(), byClass.getHandler());
		// A task created by type stores no handler, yet its executor class still resolves through
		// the type cache.
		assertNull(byType.getHandler());
		// The newly created task object itself is the one handed to submit.
		assertSame(byType, SUBMITTED.get(SUBMITTED.size() - 1));
		assertEquals(RecordingExecutor.class, HANDLER.getExecutorClass(byClass));
		assertEquals(RecordingExecutor.class, HANDLER.getExecutorClass(byType));
	}

	@Test
	public void submittedTasksRunAndTheirStatusIsStored() {
		// CALLS is shared across test classes, so it is emptied before checking the hook order.
		RecordingExecutor.CALLS.clear();
		Task task = tasks().createTask("reports", "record", new HashMap<>());
		// Submitting by key runs the task through HANDLER straight away, so the hooks have already
		// fired when this returns.
		Task run = tasks().submitForExecution(new Primary(task.getSid()));
		assertEquals("[start, before, execute, after, finish]", RecordingExecutor.CALLS.toString());
		assertEquals(TaskStatus.COMPLETED.name(), run.getStatus());
		tasks().updateTaskQueueStatus(task, TaskStatus.COMPLETED);
		assertEquals(TaskStatus.COMPLETED.name(), tasks().getById(task.getSid()).getStatus());
		// Runs the same task again through the async path, which here goes through the same
		// synchronous execute.
		tasks().submitForAsyncExecution(new Primary(task.getSid()));
	}

	@Test
	public void anUnknownTypeOrExecutorIsRefused() {
		Task task = new Task();
		task.setType("unknown");
		// A type missing from the cache gives TASK_NOT_CONFIGURED.
		assertRefused(ErrorCode.TASK_NOT_CONFIGURED, () -> HANDLER.getExecutorClass(task));
		task.setType("broken");
		// A cached type whose class cannot be loaded gives TASK_HANDLER_INITIALIZATION instead.
		assertRefused(ErrorCode.TASK_HANDLER_INITIALIZATION, () -> HANDLER.getExecutorClass(task));
		// A manager is already registered in startApplication, so registering another gives
		// ALREADY_EXISTS.
		assertRefused(ErrorCode.ALREADY_EXISTS, () -> TaskManager.register(TestApp.stub(IExecutionManager.class)));
	}

}
