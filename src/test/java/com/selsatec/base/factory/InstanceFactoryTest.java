/*
 * Exercises the factory that wraps business logic in JDK dynamic proxies. It builds a proxy from a
 * class, from a registered name, or around an existing object, and it refuses classes it cannot
 * build. The library's own exceptions pass through unchanged, while any other failure is wrapped.
 * The application is started once so that names such as books resolve.
 */
package com.selsatec.base.factory;

import static com.selsatec.base.TestApp.assertRefused;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selsatec.base.TestApp;
import com.selsatec.base.example.Book;
import com.selsatec.base.example.BookBL;
import com.selsatec.base.exception.InternalException;
import com.selsatec.base.logic.ICRUDOperation;
import com.selsatec.base.util.ErrorCode;

import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;

public class InstanceFactoryTest {

	/**
	 * Its constructor always throws, so building it fails inside the factory rather than when run
	 * is called.
	 */
	public static class Exploding implements Runnable {
		public Exploding() {
			throw new IllegalStateException("cannot start");
		}

		@Override
		public void run() {
		}
	}

	@BeforeClass
	public static void startApplication() {
		TestApp.start();
	}

	@Test
	public void proxiesAClassANamedClassAndAnObject() throws Exception {
		ICRUDOperation<Book> byClass = InstanceFactory.getInstance(BookBL.class);
		assertTrue(Proxy.isProxyClass(byClass.getClass()));
		assertEquals(0, byClass.getAll(null).size());
		assertTrue(InstanceFactory.getInstance("books") instanceof ICRUDOperation);
		// Any object behind an interface can be proxied, here a lambda implementing Callable.
		Callable<String> answer = InstanceFactory.getProxy((Callable<String>) () -> "42");
		assertEquals("42", answer.call());
	}

	@Test
	public void exceptionsOfTheTargetReachTheCaller() throws Exception {
		InternalException coded = new InternalException(ErrorCode.NOT_SUPPORTED);
		Callable<Object> failing = InstanceFactory.getProxy((Callable<Object>) () -> {
			throw coded;
		});
		try {
			failing.call();
			fail();
		} catch (InternalException e) {
			assertSame(coded, e);
		}
		// A plain runtime exception is wrapped in an InternalException with
		// METHOD_EXECUTION_FAILED, keeping the original as its cause.
		Callable<Object> broken = InstanceFactory.getProxy((Callable<Object>) () -> {
			throw new IllegalStateException("boom");
		});
		try {
			broken.call();
			fail();
		} catch (InternalException e) {
			assertEquals(ErrorCode.METHOD_EXECUTION_FAILED, e.getErrorCode());
			assertEquals("boom", e.getCause().getMessage());
		}
	}

	@Test
	public void refusesWhatItCannotProxy() {
		assertRefused(ErrorCode.INVALID_CLASS_HIERARCHY, () -> InstanceFactory.getInstance(Object.class));
		assertRefused(ErrorCode.INVALID_CONSTRUCTOR, () -> InstanceFactory.getInstance(BookBL.class, "books"));
		assertRefused(ErrorCode.PROXY_CLASS_IS_NULL, () -> InstanceFactory.getInstance((Class<?>) null));
		// Null is refused both as a class and as an object to proxy.
		assertRefused(ErrorCode.PROXY_CLASS_IS_NULL, () -> InstanceFactory.getProxy(null));
		assertRefused(ErrorCode.PROXY_INSTANTIATION_FAILED, () -> InstanceFactory.getInstance(Exploding.class));
	}

}
