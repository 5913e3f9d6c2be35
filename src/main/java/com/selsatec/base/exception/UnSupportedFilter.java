/*
 * Reports a filter that cannot be handled. It uses the same DATABASE category as
 * PersistenceException and passes the error code with arguments or a cause.
 */
package com.selsatec.base.exception;

public class UnSupportedFilter extends BaseEvaException {
    private static final long serialVersionUID = 7105301802219773849L;
    private static String EXCEPTION_CODE = "DATABASE";

    public UnSupportedFilter(String errorCode, Object... errorMessage) {
        super(EXCEPTION_CODE, errorCode, errorMessage);
    }

    public UnSupportedFilter(String errorCode, Throwable exception) {
        super(EXCEPTION_CODE, errorCode, exception);
    }

    /**
     * The message is forwarded after the cause, so the parent treats it as the sole error
     * argument.
     */
    public UnSupportedFilter(String errorCode, String errorMessage, Throwable exception) {
        super(EXCEPTION_CODE, errorCode, exception, errorMessage);
    }

}
