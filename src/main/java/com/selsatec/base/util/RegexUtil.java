package com.selsatec.base.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class RegexUtil {

	private static final String	VALID_FIELD_NAME_PATTERN	= "[a-zA-Z$_][a-zA-Z0-9$_]*";

	private RegexUtil() {
		
	}

	/**
	 * Generates a regex pattern which includes passed {@code acceptedChars}.
	 * 
	 * @param acceptedChars
	 * @return regex string
	 */
	public static String generateRegexForAcceptedChars(String acceptedChars) {
		// The characters go into the class unescaped, so ']', '\', '-' and a leading '^' keep
		// their regex meaning. For example, "abc" gives "[abc]+", and blank input gives "".
		if (StringUtils.isBlank(acceptedChars))
			return "";
		return "[" + acceptedChars + "]+";
	}

	/**
	 * Generates a regex pattern which excludes passed {@code notAcceptedChars}.
	 * 
	 * @param notAcceptedChars
	 * @return regex string
	 */
	public static String generateRegexForNotAcceptedChars(String notAcceptedChars) {
		if (StringUtils.isBlank(notAcceptedChars))
			return "";
		return "[^" + notAcceptedChars + "]+";
	}

	/**
	 * Field name should be start with alphabets, underscore($ or _) and
	 * followed by any alphanumeric or_ or $ characters;
	 * 
	 * @param fieldName
	 * @return true if the String contains alphanumerics, underscores and $ or
	 *         false otherwise
	 */
	public static boolean isValidFieldId(String fieldName) {
		// matches() requires the whole name to fit, so "1abc" and "a-b" both fail.
		if (StringUtils.isBlank(fieldName))
			return false;

		Pattern pattern = Pattern.compile(VALID_FIELD_NAME_PATTERN);
		Matcher m = pattern.matcher(fieldName);
		return m.matches();
	}

	public static void main(String[] args) {

		mandatoryIf();
	}

	private static void mandatoryIf() {

		// Alternatives are tried in order. For "status >= Completed", '>' matches first and then
		// backtracks to ">=". Groups 1, 3 and 4 print "status", ">=" and "Completed".
		String fieldNameRegex = "([\\w]+(\\s)*)" + "(==|!=|<|>|<=|>=){1,1}" + "((\\s)*[\\w]+)";

		Pattern pattern = Pattern.compile(fieldNameRegex);
		Matcher m = pattern.matcher("status >= Completed");
		System.out.println(m.matches());

		if (m.matches()) {
			System.out.println(m.group(1).trim());
			System.out.println(m.group(3).trim());
			System.out.println(m.group(4).trim());
		}
	}
}
