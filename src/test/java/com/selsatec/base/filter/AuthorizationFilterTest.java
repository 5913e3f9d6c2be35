/*
 * Runs the authorization filter against stubbed JAX-RS request objects. The acting user is set
 * through TestApp.request before each call and reset by TestApp.end after each test. A user whose
 * role allows the method and path passes, a missing user is refused with USER_NOT_FOUND, and other
 * methods or paths are refused with USER_ACCESS_FORBIDDEN_REQUEST.
 */
package com.selsatec.base.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.selsatec.base.TestApp;
import com.selsatec.base.exception.BaseEvaException;
import com.selsatec.base.exception.ForbiddenAccessException;
import com.selsatec.base.exception.NoAuthenticatedUserException;
import com.selsatec.base.util.ErrorCode;

import java.util.Collections;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.UriInfo;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class AuthorizationFilterTest {

	@BeforeClass
	public static void startApplication() {
		TestApp.start();
	}

	@After
	public void endRequest() {
		TestApp.end();
	}

	/**
	 * The stubs answer only getPath, getPathParameters, getUriInfo and getMethod. The id becomes
	 * the id path parameter when it is given.
	 */
	private static void filter(String method, String path, String id) throws Exception {
		MultivaluedHashMap<String, String> params = new MultivaluedHashMap<>();
		if (null != id) {
			params.put("id", Collections.singletonList(id));
		}
		UriInfo uriInfo = TestApp.stub(UriInfo.class, "getPath", path, "getPathParameters", params);
		new AuthorizationFilter().filter(TestApp.stub(ContainerRequestContext.class, "getUriInfo", uriInfo, "getMethod", method));
	}

	@Test
	public void aUserWithAnAllowedRolePasses() throws Exception {
		TestApp.request("rita");
		filter("GET", "books/42", "42");
		filter("GET", "books", null);
		filter("GET", "configuration", null);
	}

	@Test
	public void aRequestWithoutAUserIsRefused() throws Exception {
		TestApp.request(null);
		try {
			filter("GET", "books", null);
			fail();
		} catch (NoAuthenticatedUserException e) {
			assertEquals(ErrorCode.USER_NOT_FOUND, e.getErrorCode());
		}
	}

	@Test
	public void aUserWithoutAnAllowedRoleIsRefused() throws Exception {
		TestApp.request("rita");
		assertRefused("POST", "books", null);
		assertRefused("DELETE", "books/42", "42");
		assertRefused("GET", "authors", null);
	}

	private static void assertRefused(String method, String path, String id) throws Exception {
		try {
			filter(method, path, id);
			fail();
		} catch (ForbiddenAccessException e) {
			assertEquals(ErrorCode.USER_ACCESS_FORBIDDEN_REQUEST, e.getErrorCode());
			// The message names the refused user's email.
			assertEquals("Request is forbidden for the user rita@example.com", e.getMessage());
		} catch (BaseEvaException e) {
			fail(e.getErrorCode());
		}
	}
}
