/*
 * Checks that the task configuration loader maps a known task key to its executor class and
 * returns null for an unknown key.
 */
package com.selsatec.base.tasks.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selsatec.base.tasks.RecordingExecutor;

import org.junit.Test;

@SuppressWarnings("deprecation")
public class TaskConfigLoaderTest {

	@Test
	public void mapsTaskKeysToExecutorClasses() {
		assertEquals(RecordingExecutor.class, TaskConfigLoader.getInstance().get("record"));
		assertNull(TaskConfigLoader.getInstance().get("missing"));
	}
}
