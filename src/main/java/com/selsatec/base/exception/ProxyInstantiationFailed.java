/*
 * Reports a failure to build a proxy under the PROXY_INST category, forwarding the caller's error
 * code with a message, a cause, or a cause plus arguments.
 */
package com.selsatec.base.exception;

public class ProxyInstantiationFailed extends BaseEvaException {

    private static final long serialVersionUID = -6879563651086553307L;
    private static final String ERROR_CODE = "PROXY_INST";

    public ProxyInstantiationFailed(String errorCode, String message) {
        super(ERROR_CODE, errorCode, message);
    }

    /**
     * A lone Throwable binds here rather than to the varargs constructor below, so it reaches the
     * parent as a cause.
     */
    public ProxyInstantiationFailed(String errorCode, Throwable throwable) {
        super(ERROR_CODE, errorCode, throwable);
    }

    public ProxyInstantiationFailed(String errorCode, Throwable exception, Object... errorargs) {
        super(ERROR_CODE, errorCode, exception, errorargs);
    }
}
