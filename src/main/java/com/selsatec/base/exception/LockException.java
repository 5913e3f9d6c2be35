/*
 * Exception with base code LOCK; optional arguments fill the message found for the error code.
 */
package com.selsatec.base.exception;

public class LockException extends BaseEvaException {

	private static final long serialVersionUID = -2462061587215660985L;

	private static final String EXCEPTION_CODE  = "LOCK";
	
	public LockException(String errorCode){
		super(EXCEPTION_CODE, errorCode);
	}

	public LockException(String errorCode, Object... args){
		super(EXCEPTION_CODE, errorCode, args);
	}
}
