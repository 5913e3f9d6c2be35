/*
 * Checks that the JSON file loader reads a classpath file on first get, returns null for absent
 * keys and after clear, and reports a missing or malformed file as LOAD_CONFIG_FILE_FAILED.
 */
package com.selsatec.base.loader.file;

import static com.selsatec.base.TestApp.assertRefused;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.selsatec.base.exception.InternalException;
import com.selsatec.base.util.ErrorCode;

import java.util.Arrays;

import org.junit.Test;

public class JsonFileLoaderTest {

	@Test
	public void readsAJsonFileOfTheClasspathOnFirstUse() {
		JsonFileLoader loader = new JsonFileLoader("acl.json");
		// A JSON array value comes back as a list that equals an ordinary list of the same
		// strings.
		assertEquals(Arrays.asList("editor", "reader"), loader.get("books_get"));
		assertNull(loader.get("missing"));
		loader.clear();
		// After clear the data is not read again, so a key that existed now gives null.
		assertNull(loader.get("books_get"));
	}

	@Test
	public void aMissingFileIsReported() {
		try {
			new JsonFileLoader("missing.json").get("key");
			fail();
		} catch (InternalException e) {
			assertEquals(ErrorCode.LOAD_CONFIG_FILE_FAILED, e.getErrorCode());
			// The message names the file that could not be loaded.
			assertEquals("Configuration file missing.json could not be loaded", e.getMessage());
		}
	}

	@Test
	public void aFileOfBrokenJsonIsReported() {
		assertRefused(ErrorCode.LOAD_CONFIG_FILE_FAILED, () -> new JsonFileLoader("broken.json").get("region"));
	}
}
