/*
 * Exception whose base code is NO_ACCESS_PRIVILEGE when arguments or a cause are given; with a
 * single string, that string becomes both the base code and the error code.
 */
package com.selsatec.base.exception;

public class ForbiddenAccessException extends BaseEvaException {

	private static final long serialVersionUID = 1456090220726197732L;
	
	private static final String NO_ACCESS_PRIVILEGE = "NO_ACCESS_PRIVILEGE";
	
	public ForbiddenAccessException(String errorCode) {
		super(errorCode);
	}
	
	/**
	 * The arguments fill placeholders in the message found for errorCode.
	 */
	public ForbiddenAccessException(String errorCode, Object... errorargs){
		super(NO_ACCESS_PRIVILEGE, errorCode, errorargs);
	}

	public ForbiddenAccessException(String errorCode, Throwable exception){
		super(NO_ACCESS_PRIVILEGE, errorCode, exception);
	}

	public ForbiddenAccessException(String errorCode, Throwable exception, Object... errorargs){
		super(NO_ACCESS_PRIVILEGE, errorCode, exception, errorargs);
	}
}
