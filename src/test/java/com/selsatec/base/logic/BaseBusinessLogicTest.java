/*
 * Exercises the book business logic over its two stores, DB and SEARCH. Each logic instance comes
 * from InstanceFactory, by service name or by subclass. The subclasses here record hooks, swap in
 * a configurable perimeter manager, or skip validated fields. The application starts once for the
 * class, and each test runs inside a request for user "ed" opened in beginRequest and closed in
 * endRequest. The stores are shared by all tests, so queries filter on titles saved by the same
 * test.
 */
package com.selsatec.base.logic;

import static com.selsatec.base.TestApp.assertRefused;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selsatec.base.TestApp;
import com.selsatec.base.acl.AllowedFields;
import com.selsatec.base.acl.GenericPerimeterManager;
import com.selsatec.base.acl.IPerimeterManager;
import com.selsatec.base.dal.Filter;
import com.selsatec.base.dal.Filter.Operator;
import com.selsatec.base.dal.SimpleFilter;
import com.selsatec.base.dal.Sort;
import com.selsatec.base.dal.providers.PersistenceType;
import com.selsatec.base.example.Book;
import com.selsatec.base.example.BookBL;
import com.selsatec.base.exception.ValidationException;
import com.selsatec.base.factory.InstanceFactory;
import com.selsatec.base.model.CursorResponse;
import com.selsatec.base.model.PaginationRequest;
import com.selsatec.base.util.ErrorCode;
import com.selsatec.base.util.ValidationErrorConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class BaseBusinessLogicTest {

	/**
	 * Logs every hook with its store name, and the delete hooks add the book title. The static
	 * list is never cleared, so the expected sequence assumes only one test uses this class.
	 */
	public static class HookedBookBL extends BookBL {
		static final List<String> CALLS = new ArrayList<>();

		@Override
		public void onBeforeSave(PersistenceType type, Book book) {
			CALLS.add("beforeSave " + type);
		}

		@Override
		public void onAfterSave(PersistenceType type, Book book) {
			CALLS.add("afterSave " + type);
		}

		@Override
		public void onBeforeUpdate(PersistenceType type, Book book) {
			CALLS.add("beforeUpdate " + type);
		}

		@Override
		public void onAfterUpdate(PersistenceType type, Book book) {
			CALLS.add("afterUpdate " + type);
		}

		@Override
		public void onBeforeDelete(PersistenceType type, Book book) {
			CALLS.add("beforeDelete " + type + " " + book.getTitle());
		}

		@Override
		public void onAfterDelete(PersistenceType type, Book book) {
			CALLS.add("afterDelete " + type);
		}
	}

	/** Refuses what its flags say; fields restrict the DB store, the others take all fields. */
	public static class Guard extends GenericPerimeterManager<Book> {
		/**
		 * Every operation is allowed by default. Tests switch flags off one at a time to make each
		 * check refuse.
		 */
		boolean read = true, create = true, update = true, delete = true;
		/**
		 * "*" for both read and write means every field may be read and written.
		 */
		AllowedFields fields = fields("*", "*");

		@Override
		public boolean canRead(Book record) {
			return read;
		}

		@Override
		public boolean canCreate(Book record) {
			return create;
		}

		@Override
		public boolean canUpdate(Book record) {
			return update;
		}

		@Override
		public boolean canDelete(Book record) {
			return delete;
		}

		@Override
		public AllowedFields getSelectFields(PersistenceType type) {
			// A null perimeter is returned for every store. Otherwise only DB gets the restricted
			// fields and SEARCH gets everything. For example, fields("sid,title", "*") trims DB
			// reads only.
			return null == fields || PersistenceType.DB == type ? fields : fields("*", "*");
		}
	}

	public static class GuardedBookBL extends BookBL {
		/**
		 * Static so tests can change the guard that GuardedBookBL returns. beginRequest replaces
		 * it with a fresh all-allowing Guard before each test.
		 */
		static Guard guard;

		@Override
		protected IPerimeterManager<Book> getPerimeterManager() {
			return guard;
		}
	}

	public static class LenientBookBL extends BookBL {
		@Override
		public List<String> onBeforeGeneratedValidation() {
			// Names the fields that generated validation leaves unchecked for this subclass.
			return Arrays.asList("title", "borrower");
		}
	}

	@BeforeClass
	public static void startApplication() {
		TestApp.start();
	}

	@Before
	public void beginRequest() {
		TestApp.request("ed");
		GuardedBookBL.guard = new Guard();
	}

	@After
	public void endRequest() {
		TestApp.end();
	}

	private static ICRUDOperation<Book> books() {
		// Looks the logic instance up by the service name "books".
		return InstanceFactory.getInstance("books");
	}

	private static Book book(String title, int pages) {
		Book book = new Book();
		book.setTitle(title);
		book.setStatus("AVAILABLE");
		book.setPages(pages);
		return book;
	}

	/**
	 * Splits comma lists into field names, so "*" becomes a one-element list.
	 */
	private static AllowedFields fields(String read, String write) {
		AllowedFields fields = new AllowedFields();
		fields.setAllowedReadFields(Arrays.asList(read.split(",")));
		fields.setAllowedWriteFields(Arrays.asList(write.split(",")));
		return fields;
	}

	private static List<String> titles(List<?> books) {
		// The cast assumes every element is a Book.
		return books.stream().map(book -> ((Book) book).getTitle()).collect(Collectors.toList());
	}


	@Test
	public void savesReadsUpdatesAndDeletesInEveryStore() throws Exception {
		ICRUDOperation<Book> books = books();
		Book saved = books.save(book("Emma", 474));
		String sid = saved.getSid();
		assertNotNull(sid);
		assertEquals("ed@example.com", saved.getCreatedBy());
		assertNotNull(saved.getCreatedDate());
		assertEquals("Emma", books.getById(sid).getTitle());
		assertEquals(sid, books.getByField("title", "Emma").getSid());
		assertEquals("Emma", books.getById(PersistenceType.SEARCH, sid).getTitle());

		// The modified date is captured before the update. The 5 ms sleep makes the new modified
		// date strictly later even with millisecond resolution.
		Date created = saved.getModifiedDate();
		Thread.sleep(5);
		saved.setPages(500);
		books.update(saved);
		Book updated = books.getById(sid);
		assertEquals(500, updated.getPages());
		assertTrue(updated.getModifiedDate().after(created));
		assertEquals(500, books.getByField(PersistenceType.SEARCH, "sid", sid).getPages());

		// Deleting by object removes the record from both stores and returns true.
		assertTrue(books.delete(updated));
		assertNull(books.getById(sid));
		assertNull(books.getById(PersistenceType.SEARCH, sid));
		// Deleting by sid alone also removes the record from both stores.
		String other = books.save(book("Dune", 412)).getSid();
		assertTrue(books.delete(other));
		assertNull(books.getById(other));
		assertNull(books.getById(PersistenceType.SEARCH, other));
	}

	@Test
	public void withoutAUserTheSystemIsStamped() {
		// Ends the request opened by beginRequest and opens one with no user. endRequest then
		// closes this one.
		TestApp.end();
		TestApp.request(null);
		assertEquals("SYSTEM", books().save(book("Ivanhoe", 1)).getCreatedBy());
	}

	@Test
	public void listsFilterSortPageAndSuggest() {
		ICRUDOperation<Book> books = books();
		List<String> names = Arrays.asList("Walden", "Beloved", "Ulysses");
		books.save(book("Walden", 30));
		books.save(book("Beloved", 10));
		books.save(book("Ulysses", 20));
		// The IN filter limits every query to the three books saved here, whatever other tests
		// left in the stores.
		List<Filter> filters = Collections.singletonList(new SimpleFilter("title", names, Operator.IN));
		List<Sort> byPages = Collections.singletonList(new Sort("pages"));

		// Without a sort, results come back in save order.
		assertEquals(names, titles(books.getAll(filters)));
		assertEquals(Arrays.asList("Beloved", "Ulysses", "Walden"), titles(books.getAll(filters, byPages)));
		assertEquals(Arrays.asList("Walden", "Ulysses", "Beloved"),
				titles(books.getAll(PersistenceType.SEARCH, filters, Collections.singletonList(new Sort("pages", Sort.Direction.DESC)))));
		// Sorted by pages the order is Beloved 10, Ulysses 20, Walden 30. Page 1 of size 2 skips
		// the first two, so page numbers count from zero.
		assertEquals(Arrays.asList("Walden"), titles(books.getAllByPage(filters, byPages, 1, 2)));

		PaginationRequest request = new PaginationRequest();
		request.setFilters(filters);
		request.setSort(byPages);
		// No page number is set, so the first page of two is returned.
		request.setPageSize(2);
		assertEquals(Arrays.asList("Beloved", "Ulysses"), titles(books.getAllByPage(request).getResults()));

		// A null cursor starts at the beginning. Each response's cursor continues from where it
		// stopped, and the last page returns a null cursor.
		CursorResponse<Book> first = books.getAllByPage(filters, byPages, (String) null, 2);
		assertEquals(Arrays.asList("Beloved", "Ulysses"), titles(first.getData()));
		CursorResponse<Book> last = books.getAllByPage(filters, byPages, first.getCursor(), 2);
		assertEquals(Arrays.asList("Walden"), titles(last.getData()));
		assertNull(last.getCursor());

		// "LYSS" matches inside "Ulysses" regardless of case.
		assertEquals(Arrays.asList("Ulysses"), titles(books.autosuggest("LYSS", "title", "desc", 0, 0)));
	}

	@Test
	public void hooksRunAroundEachWriteInEachStore() {
		ICRUDOperation<Book> books = InstanceFactory.getInstance(HookedBookBL.class);
		Book book = books.save(book("Middlemarch", 880));
		books.update(book);
		books.delete(book);
		books.delete(books.save(book("Rebecca", 1)).getSid());
		// Each write runs before and after hooks in DB first, then in SEARCH. Deleting by sid
		// still passes the stored book to the hooks, so its title appears.
		assertEquals(Arrays.asList("beforeSave DB", "afterSave DB", "beforeSave SEARCH", "afterSave SEARCH",
				"beforeUpdate DB", "afterUpdate DB", "beforeUpdate SEARCH", "afterUpdate SEARCH",
				"beforeDelete DB Middlemarch", "afterDelete DB", "beforeDelete SEARCH Middlemarch", "afterDelete SEARCH",
				"beforeSave DB", "afterSave DB", "beforeSave SEARCH", "afterSave SEARCH",
				"beforeDelete DB Rebecca", "afterDelete DB", "beforeDelete SEARCH Rebecca", "afterDelete SEARCH"),
				HookedBookBL.CALLS);
	}

	@Test
	public void thePerimeterManagerRefusesEachOperation() {
		ICRUDOperation<Book> books = InstanceFactory.getInstance(GuardedBookBL.class);
		Guard guard = GuardedBookBL.guard;
		Book book = books.save(book("Jane Eyre", 500));
		// Once reading is denied, both a single read and a list are refused.
		guard.read = false;
		assertRefused(ErrorCode.READ_NOT_ALLOWED, () -> books.getById(book.getSid()));
		assertRefused(ErrorCode.READ_NOT_ALLOWED, () -> books.getAll(null));
		guard.update = false;
		// Flags are switched off cumulatively. Each assertion checks the newest refusal while the
		// earlier ones stay in force.
		assertRefused(ErrorCode.UPDATE_NOT_ALLOWED, () -> books.update(book));
		guard.delete = false;
		assertRefused(ErrorCode.DELETE_NOT_ALLOWED, () -> books.delete(book));
		assertRefused(ErrorCode.DELETE_NOT_ALLOWED, () -> books.delete(book.getSid()));
		guard.create = false;
		assertRefused(ErrorCode.SAVE_NOT_ALLOWED, () -> books.save(book("Shirley", 1)));
		// An AllowedFields with no read fields makes a list fail with READ_FIELDS_NOT_CONFIGURED
		// rather than return empty records.
		guard.fields = new AllowedFields();
		assertRefused(ErrorCode.READ_FIELDS_NOT_CONFIGURED, () -> books.getAll(null));
	}

	@Test
	public void aManagerWithoutAFieldPerimeterReadsAndWritesEveryField() {
		ICRUDOperation<Book> books = InstanceFactory.getInstance(GuardedBookBL.class);
		// With no field perimeter, every field is read and written in every store.
		GuardedBookBL.guard.fields = null;
		Book book = books.save(book("Persuasion", 249));
		assertEquals(249, books.getById(book.getSid()).getPages());
	}

	@Test
	public void onlyTheAllowedFieldsAreReadAndWritten() {
		ICRUDOperation<Book> books = InstanceFactory.getInstance(GuardedBookBL.class);
		Guard guard = GuardedBookBL.guard;
		// DB reads return only sid and title. pages comes back as the int default 0, and status as
		// null.
		guard.fields = fields("sid,title", "*");
		Book book = books.save(book("Hamlet", 104));
		Book read = books.getById(book.getSid());
		assertEquals("Hamlet", read.getTitle());
		assertEquals(0, read.getPages());
		assertNull(read.getStatus());
		List<Filter> hamlet = Collections.singletonList(new SimpleFilter("sid", book.getSid()));
		// Arguments are DB, the filter, no sort, page 0, size 1, and a projection. pages is asked
		// for but is not a readable field, so it stays 0.
		Book projected = books.getAllByPage(PersistenceType.DB, hamlet, null, 0, 1, Arrays.asList("title", "pages")).get(0);
		assertEquals("Hamlet", projected.getTitle());
		assertEquals(0, projected.getPages());

		// Write fields now leave out borrower, so setting a borrower makes save and update fail
		// with "Restricted fields".
		guard.fields = fields("*", "title,status,pages");
		Book lent = book("Othello", 90);
		lent.setBorrower("Iago");
		assertRefused("Restricted fields", () -> books.save(lent));
		Book stored = books.getById(book.getSid());
		stored.setBorrower("Iago");
		assertRefused("Restricted fields", () -> books.update(stored));
		// With borrower cleared, only writable fields are set, so the update goes through.
		stored.setBorrower(null);
		stored.setPages(105);
		books.update(stored);
		assertEquals(105, books.getById(book.getSid()).getPages());
	}

	@Test
	public void savingValidatesTheModel() {
		Book broken = new Book();
		broken.setStatus("LOST");
		// The book has no title, status LOST and a publication date far in the future. The three
		// expected codes are written in the sorted order that assertErrors compares.
		broken.setPublished(new Date(Long.MAX_VALUE / 2));
		assertErrors(broken, ValidationErrorConstants.INVALID_DATE_RANGE, ValidationErrorConstants.INVALID_VALUE,
				ValidationErrorConstants.NULL_VALUE);

		Book lent = book("Dracula", 418);
		lent.setStatus("ON_LOAN");
		// ON_LOAN without a borrower fails with NULL_EMPTY_VALUE alone. Once a borrower is set,
		// the save succeeds.
		assertErrors(lent, ValidationErrorConstants.NULL_EMPTY_VALUE);
		lent.setBorrower("Mina");
		books().save(lent);
	}

	@Test
	public void fieldsSkippedByTheHookAreNotValidated() {
		// A null title and an ON_LOAN book without a borrower pass, because LenientBookBL skips
		// both fields.
		Book lent = book(null, 1);
		lent.setStatus("ON_LOAN");
		ICRUDOperation<Book> lenient = InstanceFactory.getInstance(LenientBookBL.class);
		// The saved book carries no skip list, so the skipped fields are not stored on the record.
		assertNull(lenient.save(lent).getSkipFieldsForValidation());
		lent.setStatus("LOST");
		// status is not skipped, so LOST is still rejected with INVALID_VALUE.
		assertErrors(lenient, lent, ValidationErrorConstants.INVALID_VALUE);
	}

	private static void assertErrors(Book book, String... codes) {
		assertErrors(books(), book, codes);
	}

	/**
	 * Only ValidationException is caught, so the AssertionError from fail() still ends the test
	 * when the save succeeds. The error codes are sorted before the compare, so their order does
	 * not matter.
	 */
	private static void assertErrors(ICRUDOperation<Book> books, Book book, String... codes) {
		try {
			books.save(book);
			fail();
		} catch (ValidationException e) {
			List<String> found = new ArrayList<>();
			for (java.util.Map<String, Object> error : e.getErrorsMessage()) {
				found.add((String) error.get("errorCode"));
			}
			Collections.sort(found);
			assertEquals(Arrays.asList(codes), found);
		}
	}
}
