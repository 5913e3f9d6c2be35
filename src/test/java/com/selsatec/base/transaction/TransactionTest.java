/*
 * Exercises a Transaction built over stub managers, one per persistence type, each logging its
 * save, commit and rollback calls into a shared list. The order of that list shows that commit and
 * rollback visit DB first and QUEUE last whatever order the managers were added in. A type with no
 * manager is refused with an error code, and the static TransactionManager commits only the
 * calling thread's transaction.
 */
package com.selsatec.base.transaction;

import static com.selsatec.base.TestApp.assertRefused;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.selsatec.base.TestApp;
import com.selsatec.base.dal.providers.PersistenceType;
import com.selsatec.base.util.ErrorCode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import org.junit.Test;

public class TransactionTest {

	/**
	 * Shared call log; JUnit builds a fresh test object per method, so each test starts with an
	 * empty list.
	 */
	private final List<String> calls = new ArrayList<>();

	private ITransactionManager<?> manager(String name) {
		// The stub transaction's save logs its second argument, so transaction.save(null, "book")
		// shows up as "save DB book".
		return TestApp.stub(ITransactionManager.class,
				"commit", (Function<Object[], Object>) args -> calls.add("commit " + name),
				"rollback", (Function<Object[], Object>) args -> calls.add("rollback " + name),
				"getOrStartTransaction", TestApp.stub(ITransaction.class,
						"save", (Function<Object[], Object>) args -> calls.add("save " + name + " " + args[1])));
	}

	private Transaction transaction(PersistenceType... types) {
		Map<PersistenceType, ITransactionManager<?>> managers = new LinkedHashMap<>();
		for (PersistenceType type : types) {
			managers.put(type, manager(type.name()));
		}
		return new Transaction(managers);
	}

	@Test
	public void commitsDbFirstThenTheOthersAndTheQueueLast() {
		// The types are added as QUEUE, SEARCH, DB, so the expected DB, SEARCH, QUEUE order cannot
		// come from the map's insertion order.
		Transaction transaction = transaction(PersistenceType.QUEUE, PersistenceType.SEARCH, PersistenceType.DB);
		transaction.save(null, "book");
		transaction.commit();
		assertFalse(transaction.isActive());
		assertEquals("[save DB book, commit DB, commit SEARCH, commit QUEUE]", calls.toString());
		calls.clear();
		transaction.rollback();
		assertEquals("[rollback DB, rollback SEARCH, rollback QUEUE]", calls.toString());
	}

	@Test
	public void aTypeWithoutAManagerIsRefused() {
		assertRefused(ErrorCode.TRANSACTION_NOT_EXISTS, () -> transaction(PersistenceType.SEARCH).commit());
		assertRefused(ErrorCode.INVALID_PERSISTENCE_TYPE, () -> transaction(PersistenceType.DB).get(PersistenceType.QUEUE));
	}

	@Test
	public void aCommitLeavesTheTransactionsOfOtherThreadsOpen() throws Exception {
		TransactionManager.register(PersistenceType.DB, manager("DB"));
		TransactionManager manager = TransactionManager.getInstance();
		ExecutorService other = Executors.newSingleThreadExecutor();
		// The other thread opens its own transaction first and must still hold it after this
		// thread commits.
		other.submit(manager::getOrStartTransaction).get();
		manager.getOrStartTransaction();
		manager.commit();
		assertNotNull(other.submit(manager::current).get());
		other.submit(() -> manager.commit()).get();
		other.shutdown();
		assertEquals("[commit DB, commit DB]", calls.toString());
	}
}
