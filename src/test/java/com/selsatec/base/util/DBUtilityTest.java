/*
 * Checks how DBUtility derives table names and primary keys from the Table annotation: key fields
 * are read through their getters and joined with a separator, and a missing value or missing
 * getter is refused with an error code.
 */
package com.selsatec.base.util;

import static com.selsatec.base.TestApp.assertRefused;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.selsatec.base.annotations.Table;
import com.selsatec.base.example.Book;
import com.selsatec.base.model.BaseModel;

import org.junit.Test;

public class DBUtilityTest {

	/**
	 * Two key parts read through getIsbn and getCopy; with the default separator the key is
	 * "978$_$2", and with "-" it is "978-2".
	 */
	@Table(name = "copies", keys = { "isbn", "copy" })
	public static class Copy extends BaseModel {
		String isbn = "978";
		Integer copy = 2;

		public String getIsbn() {
			return isbn;
		}

		public Integer getCopy() {
			return copy;
		}
	}

	/**
	 * Names a key with no field or getter behind it, so forming its key fails with NO_SUCH_METHOD.
	 */
	@Table(keys = { "shelf" })
	public static class Shelved extends BaseModel {
	}

	@Test
	public void keysAndTableNamesComeFromTheTableAnnotation() {
		Book book = new Book();
		book.setSid("b1");
		assertEquals("b1", DBUtility.formPrimaryKey(book));
		assertArrayEquals(new String[] { "sid" }, DBUtility.getPrimaryKeys(Book.class));
		assertEquals("books", DBUtility.getTableName(Book.class));
		// A class without the annotation falls back to its simple name.
		assertEquals("String", DBUtility.getTableName(String.class));
		assertEquals("978$_$2", DBUtility.formPrimaryKey(new Copy()));
		assertEquals("978-2", DBUtility.formPrimaryKey(new Copy(), "-"));
	}

	@Test
	public void aKeyPartWithoutValueOrGetterIsRefused() {
		Copy copy = new Copy();
		copy.copy = null;
		assertRefused(ErrorCode.PRIMARY_KEY_ERROR, () -> DBUtility.formPrimaryKey(copy));
		assertRefused(ErrorCode.NO_SUCH_METHOD, () -> DBUtility.formPrimaryKey(new Shelved()));
	}

}
