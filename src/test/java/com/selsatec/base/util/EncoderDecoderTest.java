/*
 * Checks that EncoderDecoder round-trips text through Base64, returns null for null input and
 * returns an empty string for an empty one.
 */
package com.selsatec.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class EncoderDecoderTest {

	@Test
	public void encodesAndDecodesBase64AndHandsEmptyInputBack() {
		assertEquals("aGVsbG8=", EncoderDecoder.encode("hello"));
		assertEquals("hello", EncoderDecoder.decode("aGVsbG8="));
		assertNull(EncoderDecoder.encode(null));
		assertNull(EncoderDecoder.decode(null));
		assertEquals("", EncoderDecoder.encode(""));
	}
}
