/*
 * Checks that the servlet parameter loader refuses getInstance until the static context is set,
 * then reads init parameters, returning null for a missing one. It refuses load and clear with
 * their own error codes.
 */
package com.selsatec.base.loader;

import static com.selsatec.base.TestApp.assertRefused;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selsatec.base.TestApp;
import com.selsatec.base.util.ErrorCode;

import org.junit.Test;

public class ServletContextParamLoaderTest {

	@Test
	public void readsInitParametersOnceTheContextIsSet() {
		assertRefused(ErrorCode.SERVLET_CONTEXT_NOT_ASSIGNED, ServletContextParamLoader::getInstance);
		// Assigning the static field directly stands in for the listener's start-up, which sets
		// the context.
		ServletContextParamLoader.context = TestApp.context();
		ServletContextParamLoader loader = ServletContextParamLoader.getInstance();
		assertEquals("acl.json", loader.get("aclFile"));
		assertNull(loader.get("missing"));
		assertRefused(ErrorCode.SERVLET_CONTEXT_CANNOT_LOAD, loader::load);
		assertRefused(ErrorCode.SERVLET_CONTEXT_CANNOT_CLEAR, loader::clear);
	}

}
