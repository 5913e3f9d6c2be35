/*
 * Checks that ParserUtil turns a text condition into a SimpleFilter with field, operator and
 * string value, trims the spaces around each part, and returns null for blank input.
 */
package com.selsatec.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selsatec.base.dal.Filter.Operator;
import com.selsatec.base.dal.SimpleFilter;
import com.selsatec.base.example.Book;

import org.junit.Test;

public class ParserUtilTest {

	private static void assertParsed(String query, String field, Operator operator, String value) {
		SimpleFilter filter = (SimpleFilter) ParserUtil.parse(query).get(0);
		assertEquals(field, filter.getField());
		assertEquals(operator, filter.getOperator());
		assertEquals(value, filter.getValue());
	}

	@Test
	public void splitsAConditionIntoFieldOperatorAndValue() {
		assertParsed(" status != draft", "status", Operator.NOT_EQUAL, "draft");
		assertParsed("pages >= 100", "pages", Operator.GREATER_THAN_OR_EQUAL, "100");
		assertParsed("pages<5", "pages", Operator.LESS_THAN, "5");
		assertNull(ParserUtil.parse("  "));
	}

	@Test
	public void keepsOperatorLettersThatBeginNoOperatorInTheToken() {
		// Values containing letters or punctuation that also occur in operators, such as the "!"
		// in "Hi!", stay whole.
		assertParsed("status = ACTIVE", "status", Operator.EQUAL, "ACTIVE");
		assertParsed("state = OPEN", "state", Operator.EQUAL, "OPEN");
		assertParsed("grade = A", "grade", Operator.EQUAL, "A");
		assertParsed("note = Hi!", "note", Operator.EQUAL, "Hi!");
	}

	@Test
	public void readsAndAndOrOnlyAsWordsStandingAlone() {
		// STANDARD and COLOR hold AND and OR inside a word, yet the value is kept whole, including
		// the space in "COLOR RED".
		assertParsed("type = STANDARD", "type", Operator.EQUAL, "STANDARD");
		assertParsed("tint = COLOR RED", "tint", Operator.EQUAL, "COLOR RED");
		Book book = new Book();
		book.setStatus("STANDBY");
		// The parsed filter feeds straight into FilterValidationUtil, so STANDBY must come through
		// parsing intact to match the book.
		assertTrue(FilterValidationUtil.processFilter(ParserUtil.parse("status = STANDBY"), book));
	}
}
