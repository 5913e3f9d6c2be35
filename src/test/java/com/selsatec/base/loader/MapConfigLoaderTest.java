/*
 * Checks that a map loader whose load throws reports LOAD_MAP_CONFIG_LOADER_FAILED and then loads
 * again on the next get.
 */
package com.selsatec.base.loader;

import static com.selsatec.base.TestApp.assertRefused;
import static org.junit.Assert.assertEquals;

import com.selsatec.base.util.ErrorCode;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;

public class MapConfigLoaderTest {

	/**
	 * The timeout fails the test if the second get blocks or loops for more than five seconds.
	 */
	@Test(timeout = 5000)
	public void aFailedLoadIsTriedAgainOnTheNextGet() {
		MapConfigLoader<String, Object> loader = new MapConfigLoader<String, Object>() {
			private boolean failed;

			@Override
			public Map<String, Object> loadMap() {
				// The first call sets the flag and throws. Every later call returns the one-entry
				// map.
				if (!failed) {
					failed = true;
					throw new IllegalStateException("source not ready");
				}
				return Collections.singletonMap("port", 8080);
			}

			@Override
			public void clear() {
			}
		};
		assertRefused(ErrorCode.LOAD_MAP_CONFIG_LOADER_FAILED, () -> loader.get("port"));
		// This get succeeds, so the failed first load left nothing cached that blocks a retry.
		assertEquals(8080, loader.get("port"));
	}
}
