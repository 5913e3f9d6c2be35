/*
 * Exception with base code DATABASE. The errorMessage values are message arguments, not text, and
 * the three-argument form also keeps the cause.
 */
package com.selsatec.base.exception;

public class InvalidPrimaryKeyException extends BaseEvaException {

	private static final long serialVersionUID = 6056550525705617535L;
	private static String EXCEPTION_CODE = "DATABASE";
	
	public InvalidPrimaryKeyException(String errorCode, Object... errorMessage){
		super(EXCEPTION_CODE, errorCode, errorMessage);
	}

	public InvalidPrimaryKeyException(String errorCode, Throwable exception){
		super(EXCEPTION_CODE, errorCode, exception);
	}

	public InvalidPrimaryKeyException(String errorCode, String errorMessage, Throwable exception){
		super(EXCEPTION_CODE, errorCode, exception, errorMessage);
	}
}
