/*
 * Exception with base code BUNDLE for a bundle that cannot be loaded; in the first two
 * constructors the bundle name is the single message argument.
 */
package com.selsatec.base.exception;

public class BundleNotFoundException extends BaseEvaException {

	private static final long serialVersionUID = -463389401571950548L;
	private static final  String BUNDLE  = "BUNDLE";
	
	public BundleNotFoundException(String errorCode, String bundleName){
		super(BUNDLE, errorCode, bundleName);
	}

	public BundleNotFoundException(String errorCode, String bundleName, Throwable exception){
		super(BUNDLE, errorCode, exception, bundleName);
	}

	public BundleNotFoundException(String errorCode, Throwable exception, Object... errorargs){
		super(BUNDLE, errorCode, exception, errorargs);
	}
}
