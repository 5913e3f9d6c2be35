/*
 * Reports an unsupported operation under the NOT_SUPPORTED category. Each constructor hands that
 * category, the caller's error code and an optional cause or message to BaseEvaException.
 */
package com.selsatec.base.exception;

public class OperationNotSupported extends BaseEvaException {

    private static final long serialVersionUID = 7105301802219773849L;
    public static String EXCEPTION_CODE = "NOT_SUPPORTED";

    public OperationNotSupported(String errorCode, Object... errorMessage) {
        super(EXCEPTION_CODE, errorCode, errorMessage);
    }

    public OperationNotSupported(String errorCode, Throwable exception) {
        super(EXCEPTION_CODE, errorCode, exception);
    }

    /**
     * The message comes before the cause here, but the parent gets the cause first and the message
     * as its single trailing error argument.
     */
    public OperationNotSupported(String errorCode, String errorMessage, Throwable exception) {
        super(EXCEPTION_CODE, errorCode, exception, errorMessage);
    }

}
