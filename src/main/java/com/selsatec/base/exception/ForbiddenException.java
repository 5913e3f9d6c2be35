/*
 * Exception with base code FORBIDDEN; errorMessage is not the message itself but the single
 * argument used to format the bundle text for errorCode.
 */
package com.selsatec.base.exception;

public class ForbiddenException extends BaseEvaException {

	private static final long serialVersionUID = -463389401571950548L;
	
	public static String ERROR_CODE = "FORBIDDEN";
	
	public ForbiddenException(String errorCode, String errorMessage){
		super(ERROR_CODE, errorCode, errorMessage);
	}

	public ForbiddenException(String errorCode, Throwable exception){
		super(ERROR_CODE, errorCode, exception);
	}

	public ForbiddenException(String errorCode, String errorMessage, Throwable exception){
		super(ERROR_CODE, errorCode, exception, errorMessage);
	}
}
