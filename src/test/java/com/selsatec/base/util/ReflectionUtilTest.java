/*
 * Checks ReflectionUtil's bean access and field classification on Book and small local models.
 * Values are read and written through accessors found by property name, and a missing method
 * raises InternalException with NO_SUCH_METHOD. Fields are classed as persistable or not, and as
 * custom objects or not.
 */
package com.selsatec.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selsatec.base.authentication.MenuItem;
import com.selsatec.base.example.Book;
import com.selsatec.base.exception.InternalException;
import com.selsatec.base.model.BaseModel;

import java.lang.reflect.Field;

import org.apache.commons.lang3.reflect.FieldUtils;
import org.junit.Test;

public class ReflectionUtilTest {

	/**
	 * Holds a transient field, to show that such fields are not persisted.
	 */
	static class Cached extends BaseModel {
		transient String cache;
	}

	private static Field field(Class<?> type, String name) {
		// Finds the field by name in the class or its supertypes, including non-public fields.
		return FieldUtils.getField(type, name, true);
	}

	@Test
	public void readsAndWritesThroughBeanAccessors() {
		Book book = new Book();
		book.setTitle("Emma");
		assertEquals("Emma", ReflectionUtil.getterValue(book, "title"));
		MenuItem item = new MenuItem();
		item.setSeparator(true);
		assertEquals(true, ReflectionUtil.getterValue(item, "separator"));
		ReflectionUtil.setValue(book, ReflectionUtil.setterMethod(Book.class, field(Book.class, "pages")), 7);
		assertEquals(7, book.getPages());
		try {
			ReflectionUtil.getMethod(Book.class, "getAuthor");
			fail();
		} catch (InternalException e) {
			assertEquals(ErrorCode.NO_SUCH_METHOD, e.getErrorCode());
		}
	}

	@Test
	public void listedAndTransientFieldsAreNotPersisted() {
		// serialVersionUID and the skipFieldsForValidation list are excluded just as the transient
		// field is, while an ordinary field such as title is kept.
		assertFalse(ReflectionUtil.isPersistableField(field(Book.class, "serialVersionUID")));
		assertFalse(ReflectionUtil.isPersistableField(field(Book.class, "skipFieldsForValidation")));
		assertFalse(ReflectionUtil.isPersistableField(field(Cached.class, "cache")));
		assertTrue(ReflectionUtil.isPersistableField(field(Book.class, "title")));
	}

	@Test
	public void valuesOtherThanPrimitivesTextClocksAndDatesAreCustom() {
		assertFalse(ReflectionUtil.isCustomObject(field(Book.class, "published")));
		assertFalse(ReflectionUtil.isCustomObject(field(Book.class, "pages")));
		assertTrue(ReflectionUtil.isCustomObject(field(Book.class, "skipFieldsForValidation")));
		// Passing null as the second argument turns the answer for the same list field to false.
		assertFalse(ReflectionUtil.isCustomObject(field(Book.class, "skipFieldsForValidation"), null));
	}
}
