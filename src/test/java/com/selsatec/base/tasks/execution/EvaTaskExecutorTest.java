/*
 * Runs tasks through RecordingExecutor, whose execute adds 25 percent and finishes once the
 * percent reaches 25 times the payload's "chunks". The tests check the hook order, the percent on
 * the in-memory progress against the stored one, and the saved task fields. A single run executes
 * once, a chunked run repeats until execute reports done, and a throwing execute triggers the
 * error hook.
 */
package com.selsatec.base.tasks.execution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selsatec.base.TestApp;
import com.selsatec.base.exception.TaskException;
import com.selsatec.base.factory.TaskInstanceFactory;
import com.selsatec.base.tasks.RecordingExecutor;
import com.selsatec.base.tasks.Task;
import com.selsatec.base.tasks.TaskStatus;
import com.selsatec.base.tasks.logic.IExecutionManager;
import com.selsatec.base.tasks.logic.ITaskBL;
import com.selsatec.base.tasks.logic.ITaskProgressBL;
import com.selsatec.base.tasks.logic.TaskBL;
import com.selsatec.base.tasks.logic.TaskManager;
import com.selsatec.base.tasks.logic.TaskProgressBL;
import com.selsatec.base.tasks.model.TaskProgress;
import com.selsatec.base.util.ErrorCode;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class EvaTaskExecutorTest {

	private static ITaskBL<Task> tasks;

	private static ITaskProgressBL<TaskProgress> progresses;

	@BeforeClass
	public static void startApplication() {
		TestApp.start();
		// Registers a stub execution manager, so creating a task does not run it. The task only
		// runs when a test calls submit.
		TaskManager.register(TestApp.stub(IExecutionManager.class));
		tasks = TaskInstanceFactory.getBLInstance(TaskBL.class, Task.class);
		progresses = TaskInstanceFactory.getBLInstance(TaskProgressBL.class, TaskProgress.class);
	}

	@Before
	public void clearCalls() {
		// CALLS is static and shared with other test classes, so it is emptied before each test.
		RecordingExecutor.CALLS.clear();
	}

	private static Task task(String key, Object value) {
		Map<String, Object> payload = new HashMap<>();
		payload.put(key, value);
		// The payload holds one entry: "chunks" sets how many runs are needed, and "fail" makes
		// execute throw.
		return tasks.createTask("reports", RecordingExecutor.class, payload);
	}

	@Test
	public void aSingleRunCallsTheHooksAndSavesTaskAndProgress() {
		Task task = task("chunks", 1);
		TaskProgress progress = progresses.save(new TaskProgress());
		task.setQueueName("done");
		// With chunks 1, the first execute raises the percent from 0 to 25, which meets 25 times
		// 1, so the run ends after one pass.
		assertTrue(new RecordingExecutor(false).submit(task, progress));
		assertEquals("[start, before, execute, after, finish]", RecordingExecutor.CALLS.toString());
		assertEquals(100, progress.getPercent());
		assertEquals(TaskStatus.COMPLETED.name(), task.getStatus());
		// The in-memory progress ends at 100, but the stored copy holds 25, the value after the
		// only execute.
		assertEquals(25, progresses.getById(progress.getSid()).getPercent());
		// The queue name set before submit is saved along with the task.
		assertEquals("done", tasks.getById(task.getSid()).getQueueName());
	}

	@Test
	public void aChunkedRunRepeatsUntilTheTaskIsDone() {
		Task task = task("chunks", 3);
		TaskProgress progress = progresses.save(new TaskProgress());
		// With chunks 3, execute returns false at 25 and 50 and true at 75, giving three before,
		// execute and after rounds.
		new RecordingExecutor(true).submit(task, progress);
		assertEquals("[start, before, execute, after, before, execute, after, before, execute, after, finish]",
				RecordingExecutor.CALLS.toString());
		assertEquals(75, progresses.getById(progress.getSid()).getPercent());
	}

	@Test
	public void aFailingRunCallsTheErrorHookAndReportsTheFailure() {
		Task task = task("fail", true);
		try {
			new RecordingExecutor(true).submit(task, progresses.save(new TaskProgress()));
			fail();
		} catch (TaskException e) {
			assertEquals(ErrorCode.TASK_CHUNK_EXECUTION_FAILED, e.getErrorCode());
			// The error hook replaces after and finish. The exception reaches the caller as a
			// TaskException coded TASK_CHUNK_EXECUTION_FAILED.
			assertEquals("[start, before, execute, error]", RecordingExecutor.CALLS.toString());
		}
	}
}
