/*
 * Runtime exception whose base code is always ALREADY_EXISTS; the caller's errorCode selects the
 * bundle message and the optional arguments fill it.
 */
package com.selsatec.base.exception;

public class AlreadyExistsException extends BaseEvaException {

	private static final long serialVersionUID = -463389401571950548L;
	private static final  String BASE_CODE = "ALREADY_EXISTS";
	
	public AlreadyExistsException(String errorCode){
		super(BASE_CODE, errorCode);
	}

	/**
	 * A call with only an errorCode binds to the one-argument constructor, not this varargs one.
	 */
	public AlreadyExistsException(String errorCode, Object... errorargs){
		super(BASE_CODE, errorCode, errorargs);
	}

	public AlreadyExistsException(String errorCode, Throwable exception){
		super(BASE_CODE, errorCode, exception);
	}

	public AlreadyExistsException(String errorCode, Throwable exception, Object... errorargs){
		super(BASE_CODE, errorCode, exception, errorargs);
	}
}
