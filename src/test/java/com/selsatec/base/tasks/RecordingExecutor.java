package com.selsatec.base.tasks;

import com.selsatec.base.TestApp;
import com.selsatec.base.cache.CacheManager;
import com.selsatec.base.tasks.execution.EvaTaskExecutor;
import com.selsatec.base.tasks.logic.ITaskHandlerCache;
import com.selsatec.base.tasks.model.TaskProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * A task executor for tests: records its hooks, adds 25 percent per run, and runs as many chunks as
 * the payload's "chunks" (one by default); a payload with "fail" makes it throw.
 */
public class RecordingExecutor extends EvaTaskExecutor {

	public static final List<String> CALLS = new ArrayList<>();

	public RecordingExecutor() {
		this(false);
	}

	public RecordingExecutor(boolean chunked) {
		super(chunked);
	}

	/**
	 * Registers a TaskHandler cache that maps each type to the handler class name after it.
	 */
	public static void registerHandlers(String... typesAndHandlers) {
		Map<String, TaskHandler> handlers = new HashMap<>();
		for (int index = 0; index < typesAndHandlers.length; index += 2) {
			TaskHandler handler = new TaskHandler();
			handler.setType(typesAndHandlers[index]);
			handler.setHandler(typesAndHandlers[index + 1]);
			handlers.put(handler.getType(), handler);
		}
		CacheManager.getInstance().registerCache(TestApp.stub(ITaskHandlerCache.class, "name", ITaskHandlerCache.NAME,
				"get", (Function<Object[], Object>) args -> handlers.get(args[0])));
	}

	@Override
	protected boolean execute(Task task, TaskProgress progress) {
		CALLS.add("execute");
		if (task.getPayload().containsKey("fail")) {
			throw new IllegalStateException("failed");
		}
		progress.setPercent(progress.getPercent() + 25);
		return progress.getPercent() >= 25 * (int) task.getPayload().getOrDefault("chunks", 1);
	}

	@Override
	public void onStart(Task task, TaskProgress progress) {
		CALLS.add("start");
	}

	@Override
	public void onBeforeExecution(Task task, TaskProgress progress) {
		CALLS.add("before");
	}

	@Override
	public void onAfterExecution(Task task, TaskProgress progress) {
		CALLS.add("after");
	}

	@Override
	public void onFinish(Task task, TaskProgress progress) {
		CALLS.add("finish");
	}

	@Override
	public void onError(Task task, TaskProgress progress, Exception e) {
		CALLS.add("error");
	}
}
