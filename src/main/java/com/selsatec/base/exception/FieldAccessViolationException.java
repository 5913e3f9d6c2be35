/*
 * Exception with base code FIELD_ACCESS_VIOLATION, except for the one-argument constructor, which
 * passes its argument as the base code so that it also becomes the message key.
 */
package com.selsatec.base.exception;

public class FieldAccessViolationException extends BaseEvaException {

	private static final long serialVersionUID = 8920885795509172805L;
	
	private static final String FIELD_ACCESS_VIOLATION = "FIELD_ACCESS_VIOLATION";
	
	public FieldAccessViolationException(String baseCode) {
		super(baseCode);
	}
	
	/**
	 * A call with only a string binds to the one-argument constructor, not this one.
	 */
	public FieldAccessViolationException(String errorCode, Object... errorargs){
		super(FIELD_ACCESS_VIOLATION, errorCode, errorargs);
	}

	public FieldAccessViolationException(String errorCode, Throwable exception){
		super(FIELD_ACCESS_VIOLATION, errorCode, exception);
	}

	public FieldAccessViolationException(String errorCode, Throwable exception, Object... errorargs){
		super(FIELD_ACCESS_VIOLATION, errorCode, exception, errorargs);
	}
}
