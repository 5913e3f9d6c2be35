/*
 * Checks that the request listener gives each request its own id on the current thread, logs a
 * Started line and a Completed line to System.err, and on destroy clears the request and every
 * EvaThreadLocal value. This includes values set before the request began. Destroying a request
 * that never began is refused.
 */
package com.selsatec.base.listener;

import static com.selsatec.base.TestApp.assertRefused;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selsatec.base.TestApp;
import com.selsatec.base.thread.EvaThreadLocal;
import com.selsatec.base.util.ErrorCode;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.Function;

import javax.servlet.ServletRequestEvent;
import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

public class EvaRequestListenerTest {

	/**
	 * The stub request answers only getRequestURL. Its fixed URL is expected in the Started log
	 * line.
	 */
	private static ServletRequestEvent event() {
		return new ServletRequestEvent(TestApp.context(), TestApp.stub(HttpServletRequest.class, "getRequestURL",
				(Function<Object[], Object>) args -> new StringBuffer("http://localhost/api/books")));
	}

	@Test
	public void eachRequestIsTrackedOnItsThreadAndClearedAtItsEnd() {
		// System.err is swapped for a buffer so the log lines can be matched. The finally block
		// puts the original stream back even if an assertion fails.
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setErr(new PrintStream(log, true));
		try {
			EvaRequestListener listener = new EvaRequestListener();
			ServletRequestEvent event = event();
			listener.requestInitialized(event);
			String id = EvaThreadLocal.getEvaRequest().requestId();
			EvaThreadLocal<String> local = new EvaThreadLocal<>();
			local.set("value");
			listener.requestDestroyed(event);
			assertNull(local.get());
			assertNull(EvaThreadLocal.getEvaRequest());
			// "(?s)" lets ".*" cross line breaks. Both lines must carry the same request id, and
			// the Started line must also carry the URL.
			assertTrue(log.toString().matches("(?s).*Started::.*::" + id + "::http://localhost/api/books.*Completed::.*::" + id + "::.*"));
			ServletRequestEvent next = event();
			listener.requestInitialized(next);
			assertSame(next.getServletRequest(), EvaThreadLocal.getEvaRequest().get().getServletRequest());
			// A second request on the same thread gets a different id from the first.
			assertNotEquals(id, EvaThreadLocal.getEvaRequest().requestId());
			listener.requestDestroyed(next);
			local.clearRequest();
		} finally {
			System.setErr(err);
		}
	}

	@Test
	public void aLocalSetBeforeTheRequestBeganIsClearedWithIt() {
		EvaThreadLocal<String> local = new EvaThreadLocal<>();
		local.set("value");
		EvaRequestListener listener = new EvaRequestListener();
		ServletRequestEvent event = event();
		listener.requestInitialized(event);
		listener.requestDestroyed(event);
		// The value was set before requestInitialized, yet requestDestroyed still clears it.
		assertNull(local.get());
	}

	@Test
	public void endingARequestThatNeverBeganFails() {
		// REQUEST_FAILED is raised when no request was ever started on this thread.
		assertRefused(ErrorCode.REQUEST_FAILED, () -> new EvaRequestListener().requestDestroyed(event()));
	}
}
