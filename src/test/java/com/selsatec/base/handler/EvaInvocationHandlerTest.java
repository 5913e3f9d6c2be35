/*
 * Checks the transaction handling around proxied business calls, using a stub transaction manager
 * registered for SEARCH that records each commit and rollback in CALLS. A successful save commits
 * exactly once and a failing one rolls back, and both leave no current transaction. A proxied call
 * made from inside another joins the outer call's transaction instead of starting its own.
 */
package com.selsatec.base.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.selsatec.base.TestApp;
import com.selsatec.base.dal.providers.PersistenceType;
import com.selsatec.base.example.Book;
import com.selsatec.base.example.BookBL;
import com.selsatec.base.exception.ValidationException;
import com.selsatec.base.factory.InstanceFactory;
import com.selsatec.base.logging.ProfilerFactory;
import com.selsatec.base.logic.ICRUDOperation;
import com.selsatec.base.transaction.ITransaction;
import com.selsatec.base.transaction.ITransactionManager;
import com.selsatec.base.transaction.TransactionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class EvaInvocationHandlerTest {

	/**
	 * Shared by the stub and the tests, and cleared before each test so each one sees only its own
	 * calls.
	 */
	private static final List<String> CALLS = new ArrayList<>();

	/** Reads books through a nested proxied call before each save, noting the transaction around it. */
	public static class NestingBookBL extends BookBL {
		static final List<ITransaction<?, ?>> SEEN = new ArrayList<>();

		@Override
		public void onBeforeSave(PersistenceType type, Book book) {
			// Notes the transaction before and after a nested proxied read; if the nested call
			// started its own transaction, the two entries would differ.
			SEEN.add(TransactionManager.getInstance().current());
			ICRUDOperation<Book> books = InstanceFactory.getInstance(BookBL.class);
			books.getAll(null);
			SEEN.add(TransactionManager.getInstance().current());
		}
	}

	@BeforeClass
	public static void startApplication() {
		TestApp.start();
		// Each function appends the method's name to CALLS when commit or rollback is called.
		TransactionManager.register(PersistenceType.SEARCH, TestApp.stub(ITransactionManager.class,
				"commit", (Function<Object[], Object>) args -> CALLS.add("commit"),
				"rollback", (Function<Object[], Object>) args -> CALLS.add("rollback")));
	}

	@Before
	public void clearCalls() {
		CALLS.clear();
	}

	private static Book book(String title) {
		Book book = new Book();
		book.setTitle(title);
		return book;
	}

	@Test
	public void aProxiedCallCommitsItsTransactionOnce() {
		InstanceFactory.<ICRUDOperation<Book>>getInstance("books").save(book("Emma"));
		assertEquals("[commit]", CALLS.toString());
		assertNull(TransactionManager.getInstance().current());
	}

	@Test
	public void aFailingCallRollsBack() {
		try {
			// A null title fails validation in the save, which triggers the rollback.
			InstanceFactory.<ICRUDOperation<Book>>getInstance("books").save(book(null));
			fail();
		} catch (ValidationException e) {
			assertEquals("[rollback]", CALLS.toString());
			assertNull(TransactionManager.getInstance().current());
			// No profiler may remain after the failed call.
			assertFalse(ProfilerFactory.hasProfiler());
		}
	}

	@Test
	public void aNestedProxiedCallJoinsTheCallersTransaction() {
		ICRUDOperation<Book> books = InstanceFactory.getInstance(NestingBookBL.class);
		books.save(book("Dune"));
		List<ITransaction<?, ?>> seen = NestingBookBL.SEEN;
		assertNotNull(seen.get(0));
		assertSame(seen.get(0), seen.get(1));
		// A third entry means onBeforeSave ran again during the same save, and it too must see the
		// outer transaction.
		assertSame(seen.get(0), seen.get(2));
		assertEquals("[commit]", CALLS.toString());
	}
}
