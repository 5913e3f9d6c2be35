/*
 * Checks ValidationUtil on annotated models, reading each error as its first argument, the field
 * name, followed by its code. Allowed values, date ranges, skipped fields, lookup cross-checks and
 * registered custom constraints are each covered. The lookup test stores a book through the
 * application's CRUD layer and pauses one validation inside Shelf while a second runs, to show
 * that each reports its own mismatch.
 */
package com.selsatec.base.util;

import static org.junit.Assert.assertEquals;

import com.selsatec.base.TestApp;
import com.selsatec.base.example.Book;
import com.selsatec.base.example.BookBL;
import com.selsatec.base.factory.InstanceFactory;
import com.selsatec.base.logic.ICRUDOperation;
import com.selsatec.base.model.BaseModel;
import com.selsatec.base.model.Lookup;
import com.selsatec.base.exception.ValidationError;
import com.selsatec.base.validation.annotations.AllowedValues;
import com.selsatec.base.validation.annotations.CheckDependentLookupFields;
import com.selsatec.base.validation.annotations.ClassLevelValidationGroup;
import com.selsatec.base.validation.annotations.InDateRange;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.stream.Collectors;

import javax.validation.Constraint;
import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;
import javax.validation.Payload;

import org.junit.Test;

public class ValidationUtilTest {

	@Target(ElementType.FIELD)
	@Retention(RetentionPolicy.RUNTIME)
	@Constraint(validatedBy = {})
	public @interface Even {
		String message() default "NOT_EVEN";

		Class<?>[] groups() default {};

		Class<? extends Payload>[] payload() default {};
	}

	/**
	 * Accepts null, so only a present odd number fails: 3 fails and 4 passes.
	 */
	public static class EvenValidator implements ConstraintValidator<Even, Integer> {
		@Override
		public boolean isValid(Integer value, ConstraintValidatorContext context) {
			return null == value || value % 2 == 0;
		}
	}

	static class Sample extends BaseModel {
		@AllowedValues(values = { "1", "2" })
		Integer number;
		@AllowedValues(values = { "a", "b" })
		List<String> strings;
		@AllowedValues(values = { "1", "2" })
		List<Number> numbers;
		@InDateRange(from = "2000-01-01")
		Date after;
		@InDateRange(to = "2000-01-01")
		Date before;
		/**
		 * "never" is no date; here a set date of 2001-01-01 is rejected, while null passes.
		 */
		@InDateRange(from = "2000-01-01", to = "never")
		Date broken;
	}

	/** Looks books up through BookBL; the lookup of the held id waits until the test answers it. */
	public static class Shelf {
		/**
		 * The id whose lookup blocks; it is volatile so the validating thread sees the value set
		 * by the test thread.
		 */
		static volatile String held;
		/**
		 * ASKED tells the test that the held lookup has begun, and ANSWER, released by the test,
		 * lets it go on; both latches are one-shot.
		 */
		static final CountDownLatch ASKED = new CountDownLatch(1);
		static final CountDownLatch ANSWER = new CountDownLatch(1);

		public Object getById(Object id) throws InterruptedException {
			if (id.equals(held)) {
				ASKED.countDown();
				ANSWER.await();
			}
			return new BookBL().getById(id);
		}
	}

	/**
	 * Points the lookup at Shelf by its binary name with "$", compares the loan's title with the
	 * referenced record's title, and runs in the class-level group.
	 */
	@CheckDependentLookupFields(mainField = "book", lookupTable = "com.selsatec.base.util.ValidationUtilTest$Shelf",
			checkFields = "title = title", groups = ClassLevelValidationGroup.class)
	public static class Loan extends BaseModel {
		Lookup book;
		String title;

		public Lookup getBook() {
			return book;
		}

		public String getTitle() {
			return title;
		}
	}

	static class Counted extends BaseModel {
		@Even
		Integer count;
	}

	/**
	 * Renders each error as "field CODE" and sorts the list, so the order of validation does not
	 * affect the comparison.
	 */
	private static List<String> errors(BaseModel model) {
		return ValidationUtil.validate(model).stream().map(error -> error.errorArgs()[0] + " " + error.errorCode())
				.sorted().collect(Collectors.toList());
	}

	private static Date date(String text) throws Exception {
		return new SimpleDateFormat("yyyy-MM-dd").parse(text);
	}

	@Test
	public void allowedValuesTakeNumbersAndListsOfEither() {
		Sample sample = new Sample();
		// 3 is not 1 or 2, "c" is not a or b, and 3 is not among the numbers, so each of the three
		// fields reports one error.
		sample.number = 3;
		sample.strings = Arrays.asList("a", "c");
		sample.numbers = Arrays.asList(1, 3);
		assertEquals(Arrays.asList("number INVLAID_VALUE", "numbers INVLAID_VALUE", "strings INVLAID_VALUE"), errors(sample));
		sample.number = 2;
		sample.strings = Arrays.asList("b", "a");
		sample.numbers = Arrays.asList(2);
		assertEquals(Arrays.asList(), errors(sample));
	}

	@Test
	public void datesMustLieInsideTheirRange() throws Exception {
		Sample sample = new Sample();
		// 1999-12-31 lies before the lower bound, 2000-01-02 after the upper bound, and the broken
		// range rejects 2001-01-01.
		sample.after = date("1999-12-31");
		sample.before = date("2000-01-02");
		sample.broken = date("2001-01-01");
		assertEquals(Arrays.asList("after INVALID_DATE_RANGE", "before INVALID_DATE_RANGE", "broken INVALID_DATE_RANGE"),
				errors(sample));
		sample.after = date("2000-01-02");
		sample.before = date("1999-12-31");
		sample.broken = null;
		assertEquals(Arrays.asList(), errors(sample));
	}

	@Test
	public void skippedFieldsAreNotValidated() {
		Sample sample = new Sample();
		sample.number = 3;
		sample.strings = Arrays.asList("c");
		// number would fail, but it is listed as skipped, so only strings is reported.
		sample.setSkipFieldsForValidation(Arrays.asList("number"));
		assertEquals(Arrays.asList("strings INVLAID_VALUE"), errors(sample));
	}

	@Test
	public void lookupFieldsMustMatchTheReferencedRecord() throws Exception {
		TestApp.start();
		Book book = new Book();
		book.setTitle("Emma");
		ICRUDOperation<Book> books = InstanceFactory.getInstance("books");
		Loan loan = new Loan();
		loan.book = new Lookup();
		loan.book.setId(books.save(book).getSid());
		loan.title = "Emma";
		assertEquals(Arrays.asList(), errors(loan));
		loan.title = "Dune";
		assertEquals(Arrays.asList("title LOOKUP_FIELD_MISMATCH"), errors(loan));
		loan.book.setId("missing");
		// An id with no record is reported on the lookup field rather than on title.
		assertEquals(Arrays.asList("book LOOKUP_FIELD_MISMATCH"), errors(loan));

		// Two loans validated at once each report their own mismatch.
		Loan held = new Loan();
		held.book = new Lookup();
		held.book.setId(books.getByField("title", "Emma").getSid());
		held.title = "Dune";
		Shelf.held = held.book.getId();
		// Runs the held validation on its own thread, where it stops inside Shelf.getById until
		// ANSWER is released.
		FutureTask<List<String>> first = new FutureTask<>(() -> errors(held));
		new Thread(first).start();
		Shelf.ASKED.await();
		// While the first run is paused, the loan with the missing id is validated fully on this
		// thread, and its result must not leak into the paused run.
		assertEquals(Arrays.asList("book LOOKUP_FIELD_MISMATCH"), errors(loan));
		Shelf.ANSWER.countDown();
		assertEquals(Arrays.asList("title LOOKUP_FIELD_MISMATCH"), first.get());
	}

	@Test
	public void registeredCustomConstraintsAreValidated() {
		// Registering binds Even to EvenValidator, since the annotation itself names no validator.
		ValidationUtil.registerCustomConstraints(Even.class, EvenValidator.class);
		Counted counted = new Counted();
		counted.count = 3;
		List<ValidationError> errors = ValidationUtil.validate(counted);
		assertEquals("NOT_EVEN", errors.get(0).errorCode());
		counted.count = 4;
		assertEquals(Arrays.asList(), errors(counted));
	}
}
