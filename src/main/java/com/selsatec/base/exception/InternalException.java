/*
 * General exception with base code INTERNAL. The error code picks the bundle message and any
 * arguments fill it, as in InternalException("CLASS_NOT_FOUND", className).
 */
package com.selsatec.base.exception;

public class InternalException extends BaseEvaException {

	private static final long serialVersionUID = -463389401571950548L;
	private static final  String EXCEPTION_CODE  = "INTERNAL";
	
	public InternalException(String errorCode){
		super(EXCEPTION_CODE, errorCode);
	}

	public InternalException(String errorCode, Object... errorargs){
		super(EXCEPTION_CODE, errorCode, errorargs);
	}

	/**
	 * Keeps the cause as the RuntimeException cause.
	 */
	public InternalException(String errorCode, Throwable exception){
		super(EXCEPTION_CODE, errorCode, exception);
	}

	public InternalException(String errorCode, Throwable exception, Object... errorargs){
		super(EXCEPTION_CODE, errorCode, exception, errorargs);
	}
}
