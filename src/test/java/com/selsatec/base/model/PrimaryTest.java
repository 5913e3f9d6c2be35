/*
 * Checks that a key string holding a whole or decimal number becomes a Long or Double, "-5" stays
 * text and blank gives null. getAsLong gives 0 for text and null for a null key.
 */
package com.selsatec.base.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PrimaryTest {

	@Test
	public void numericKeysBecomeNumbersAndOthersStayText() {
		assertEquals(12L, new Primary("12").get());
		assertEquals(1.5, new Primary("1.5").get());
		assertEquals("-5", new Primary("-5").get());
		assertNull(new Primary(" ").get());
		assertEquals("12", new Primary(12L).getAsString());
		assertEquals(Long.valueOf(0), new Primary("abc").getAsLong());
		// The cast picks the String constructor for the null argument.
		assertNull(new Primary((String) null).getAsLong());
	}
}
