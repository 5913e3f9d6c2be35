/*
 * Thrown when an operation needs an authenticated user. Every constructor passes the fixed
 * AUTHENTICATION_REQUIRED category to BaseEvaException first, then the caller's error code and any
 * cause or format arguments.
 */
package com.selsatec.base.exception;

public class NoAuthenticatedUserException extends BaseEvaException {
    private static final long serialVersionUID = 7429429021645801874L;
    private static final String AUTHENTICATION_REQUIRED = "AUTHENTICATION_REQUIRED";

    public NoAuthenticatedUserException(String errorCode) {
        super(AUTHENTICATION_REQUIRED, errorCode);
    }

    /**
     * A call with exactly one extra Throwable, such as (code, cause), still binds to the Throwable
     * constructor below, because Java prefers a non-varargs overload before it tries varargs ones.
     */
    public NoAuthenticatedUserException(String errorCode, Object... errorargs) {
        super(AUTHENTICATION_REQUIRED, errorCode, errorargs);
    }

    public NoAuthenticatedUserException(String errorCode, Throwable exception) {
        super(AUTHENTICATION_REQUIRED, errorCode, exception);
    }

    public NoAuthenticatedUserException(String errorCode, Throwable exception, Object... errorargs) {
        super(AUTHENTICATION_REQUIRED, errorCode, exception, errorargs);
    }

}
