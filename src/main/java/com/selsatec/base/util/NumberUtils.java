/*
 * A Number is converted by its own method, which narrows as a Java cast does; anything else is
 * turned to text and parsed by commons-lang3, whose zero default also covers null.
 */
package com.selsatec.base.util;

import java.util.Objects;

/**
 * Converts a number, or its text, to a primitive; null and text that does not parse give 0.
 */
public class NumberUtils {

	private NumberUtils() {
	}

	public static int toInt(Object value) {
		// A Double 3.9 gives 3, but the String "3.9" gives 0, since only whole-number text parses
		// here.
		return value instanceof Number ? ((Number) value).intValue()
				: org.apache.commons.lang3.math.NumberUtils.toInt(Objects.toString(value, null));
	}

	public static long toLong(Object value) {
		return value instanceof Number ? ((Number) value).longValue()
				: org.apache.commons.lang3.math.NumberUtils.toLong(Objects.toString(value, null));
	}

	public static float toFloat(Object value) {
		return value instanceof Number ? ((Number) value).floatValue()
				: org.apache.commons.lang3.math.NumberUtils.toFloat(Objects.toString(value, null));
	}

	public static double toDouble(Object value) {
		return value instanceof Number ? ((Number) value).doubleValue()
				: org.apache.commons.lang3.math.NumberUtils.toDouble(Objects.toString(value, null));
	}
}
