/*
 * Checks that message formatting handles plain and standard typed placeholders, and that a format
 * type added to the factory registry is used for placeholders naming it.
 */
package com.selsatec.base.i18n.messages;

import static org.junit.Assert.assertEquals;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

import org.junit.Test;

public class EvaMessageFormatTest {

	@Test
	public void formatsArgumentsWithStandardAndRegisteredFormats() {
		// "{0}" prints 3 as is, and "{1,number}" goes through the standard number format, which
		// prints 5.
		assertEquals("3 of 5 books", new EvaMessageFormat("{0} of {1,number} books").message(3, 5));
		// The registry is static, so "upper" stays registered for every later format in the same
		// JVM.
		FormatFactory.getRegistry().put("upper", (name, arguments, locale) -> new Format() {
			@Override
			public StringBuffer format(Object value, StringBuffer to, FieldPosition position) {
				return to.append(value.toString().toUpperCase());
			}

			@Override
			public Object parseObject(String source, ParsePosition position) {
				return source;
			}
		});
		assertEquals("Title EMMA", EvaMessageFormat.message("Title {0,upper}", "Emma"));
	}
}
