/*
 * Checks that RegexUtil wraps accepted or rejected characters in a one-or-more character class and
 * gives an empty pattern for blank input, and that "$_name1" is a valid field id while one
 * starting with a digit or containing a hyphen is not.
 */
package com.selsatec.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RegexUtilTest {

	@Test
	public void buildsCharacterClassesAndChecksFieldNames() {
		assertEquals("[abc]+", RegexUtil.generateRegexForAcceptedChars("abc"));
		assertEquals("[^abc]+", RegexUtil.generateRegexForNotAcceptedChars("abc"));
		assertEquals("", RegexUtil.generateRegexForAcceptedChars(" "));
		assertTrue(RegexUtil.isValidFieldId("$_name1"));
		assertFalse(RegexUtil.isValidFieldId("1name"));
		assertFalse(RegexUtil.isValidFieldId("a-b"));
	}
}
