/*
 * Checks that the stream loader parses its JSON when it is built, then answers get, has and keys
 * from the parsed map. It refuses clear, and input that is not JSON makes construction fail.
 */
package com.selsatec.base.loader.stream;

import static com.selsatec.base.TestApp.assertRefused;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selsatec.base.util.ErrorCode;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class JsonStreamConfigLoaderTest {

	/**
	 * Encodes the text as UTF-8 bytes so the loader reads it as a stream.
	 */
	private static JsonStreamConfigLoader load(String json) {
		return new JsonStreamConfigLoader(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	public void readsAJsonStreamOnce() {
		JsonStreamConfigLoader loader = load("{\"port\": 8080, \"name\": \"books\"}");
		// The JSON number comes back as an Integer equal to 8080.
		assertEquals(8080, loader.get("port"));
		assertTrue(loader.has("name"));
		assertEquals(2, loader.keys().size());
		assertRefused(ErrorCode.STREAM_CONFIG_CANNOT_CLEARED, loader::clear);
	}

	@Test
	public void aStreamThatIsNotJsonIsRefused() {
		// The failure is raised by the constructor, before any get is made.
		assertRefused(ErrorCode.LOAD_MAP_CONFIG_LOADER_FAILED, () -> load("not json"));
	}

}
