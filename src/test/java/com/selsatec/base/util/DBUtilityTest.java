package com.selsatec.base.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.selsatec.base.annotations.Table;
import com.selsatec.base.example.Book;
import com.selsatec.base.exception.BaseEvaException;
import com.selsatec.base.model.BaseModel;

import org.junit.Test;

public class DBUtilityTest {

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
		assertEquals("String", DBUtility.getTableName(String.class));
		assertEquals("978$_$2", DBUtility.formPrimaryKey(new Copy()));
		assertEquals("978-2", DBUtility.formPrimaryKey(new Copy(), "-"));
	}

	@Test
	public void aKeyPartWithoutValueOrGetterIsRefused() {
		Copy copy = new Copy();
		copy.copy = null;
		assertRefused(ErrorCode.PRIMARY_KEY_ERROR, copy);
		assertRefused(ErrorCode.NO_SUCH_METHOD, new Shelved());
	}

	private static void assertRefused(String code, BaseModel model) {
		try {
			DBUtility.formPrimaryKey(model);
			fail();
		} catch (BaseEvaException e) {
			assertEquals(code, e.getErrorCode());
		}
	}
}
