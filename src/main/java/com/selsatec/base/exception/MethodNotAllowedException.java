/*
 * Exception with base code METHOD_NOT_ALLOWED whose arguments fill the bundle message for the
 * error code.
 */
package com.selsatec.base.exception;

public class MethodNotAllowedException extends BaseEvaException {

	private static final long serialVersionUID = 6056550525705617535L;

	public static String ERROR_CODE = "METHOD_NOT_ALLOWED";
	
	public MethodNotAllowedException(String errorCode, Object... errorMessage){
		super(ERROR_CODE, errorCode, errorMessage);
	}
}
