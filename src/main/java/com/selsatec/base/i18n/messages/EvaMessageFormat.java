/*
 * Formats messages with Apache Commons Text's ExtendedMessageFormat, using the registry from
 * FormatFactory.getRegistry unless another is passed, so patterns can name registered format
 * types. The message helpers format an argument array into a string, either on an existing
 * instance or through a one-shot static call that builds a new formatter for the pattern.
 */
package com.selsatec.base.i18n.messages;

import java.text.FieldPosition;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.text.ExtendedMessageFormat;

public class EvaMessageFormat extends ExtendedMessageFormat {

	private static final long serialVersionUID = -4885059258217078524L;

	public EvaMessageFormat(String pattern) {
		super(pattern, FormatFactory.getRegistry());
	}
	
	public EvaMessageFormat(String pattern, Locale locale) {
        super(pattern, locale, FormatFactory.getRegistry());
    }

	public EvaMessageFormat(String pattern, Locale locale, Map<String, ? extends org.apache.commons.text.FormatFactory> registry) {
		super(pattern, locale, registry);
	}

	public String message(Object... arguments) {
		StringBuffer message = format(arguments, new StringBuffer(), new FieldPosition(0));
		return message.toString();
	}

	public static String message(String pattern, Object... arguments) {
		EvaMessageFormat format = new EvaMessageFormat(pattern);
		StringBuffer message = format.format(arguments, new StringBuffer(), new FieldPosition(0));
		return message.toString();
	}

}
