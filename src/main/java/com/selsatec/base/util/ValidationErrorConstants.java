/*
 * Holds string keys naming kinds of validation failure, such as null, empty, blank, length,
 * lookup, date, value range, URL and email problems. As interface fields they are implicitly
 * public, static and final, so callers can refer to them by name or implement the interface to use
 * them unqualified.
 */
package com.selsatec.base.util;

/***
 * Validation Error Constant Keys
 *
 */
public interface ValidationErrorConstants {
    
    public static final String NULL_VALUE = "NULL_VALUE";
    public static final String EMPTY_VALUE = "EMPTY_VALUE";
    public static final String LENGTH_MISMATCH = "LENGTH_MISMATCH";
    public static final String NULL_EMPTY_VALUE = "NULL_EMPTY_VALUE";
    public static final String BLANK_VALUE = "BLANK_VALUE";
    public static final String LOOKUP_FIELD_MISMATCH = "LOOKUP_FIELD_MISMATCH";
    public static final String INVALID_DATE_RANGE = "INVALID_DATE_RANGE";
    public static final String INVALID_VALUE_RANGE = "INVALID_VALUE_RANGE";
    public static final String INVALID_URL = "INVALID_URL";
    public static final String INVALID_EMAIL = "INVALID_EMAIL";
    public static final String INVALID_VALUE = "INVLAID_VALUE";
    public static final String INVALID_VALUES = "INVALID_VALUES";
}
