package com.selsatec.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.selsatec.base.example.ExampleApplicationListener;
import com.selsatec.base.exception.BaseEvaException;
import com.selsatec.base.listener.EvaRequestListener;

import java.lang.reflect.Proxy;
import java.util.function.Function;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletRequestEvent;
import javax.servlet.http.HttpServletRequest;

/**
 * Test helpers: stubs of container interfaces, and the example application started and given
 * requests as its servlet container does.
 */
public final class TestApp {

	private static final EvaRequestListener REQUESTS = new EvaRequestListener();

	private static ServletRequestEvent current;

	private TestApp() {
	}

	/**
	 * A proxy of the interface answering each named method with the value after it (a Function
	 * gets the call's arguments), and any other method with null, false or 0.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T stub(Class<T> type, Object... namesAndValues) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			for (int index = 0; index < namesAndValues.length; index += 2) {
				if (method.getName().equals(namesAndValues[index])) {
					Object value = namesAndValues[index + 1];
					return value instanceof Function ? ((Function<Object[], Object>) value).apply(args) : value;
				}
			}
			return boolean.class == method.getReturnType() ? false : int.class == method.getReturnType() ? 0 : null;
		});
	}

	public static ServletContext context() {
		return stub(ServletContext.class, "getInitParameter",
				(Function<Object[], Object>) args -> ExampleApplicationListener.ACL_FILE.equals(args[0]) ? "acl.json" : null);
	}

	/**
	 * Runs the example's start-up: its providers, transaction manager and caches.
	 */
	public static void start() {
		new ExampleApplicationListener().contextInitialized(new ServletContextEvent(context()));
	}

	/**
	 * Begins a request on this thread by the named user of users.json (null for none).
	 */
	public static void request(String user) {
		HttpServletRequest request = stub(HttpServletRequest.class, "getHeader", user, "getRequestURL",
				(Function<Object[], Object>) args -> new StringBuffer("http://localhost/api/books"));
		current = new ServletRequestEvent(context(), request);
		REQUESTS.requestInitialized(current);
	}

	/**
	 * Ends the request that request(user) began.
	 */
	public static void end() {
		REQUESTS.requestDestroyed(current);
	}

	/**
	 * Asserts that the call is refused with a coded error of the given code.
	 */
	public static void assertRefused(String code, Runnable call) {
		try {
			call.run();
		} catch (BaseEvaException e) {
			assertEquals(code, e.getErrorCode());
			return;
		}
		fail("expected " + code);
	}
}
