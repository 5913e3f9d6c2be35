/*
 * Query text fragments; AND, OR, NOT and EQUAL carry one space on each side, so they join operands
 * directly.
 */
package com.selsatec.base.util;

public interface QueryConstants {

	public static final String OPEN_BRACE = "(";
	public static final String CLOSE_BRACE = ")";
	public static final String SPACE = " ";
	public static final String AND = SPACE + "AND" + SPACE;
	public static final String OR = SPACE + "OR" + SPACE;
	public static final String NOT = SPACE + "NOT" + SPACE;
	public static final String EQUAL = SPACE + "=" + SPACE;

}
