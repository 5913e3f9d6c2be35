/*
 * Reports an unsupported operator under the DATABASE category. Each constructor forwards the
 * caller's error code with format arguments, a cause, or a message plus cause.
 */
package com.selsatec.base.exception;

public class UnSupportedOperator extends BaseEvaException {
    private static final long serialVersionUID = 7105301802219773849L;
    private static String EXCEPTION_CODE = "DATABASE";

    public UnSupportedOperator(String errorCode, Object... errorMessage) {
        super(EXCEPTION_CODE, errorCode, errorMessage);
    }

    public UnSupportedOperator(String errorCode, Throwable exception) {
        super(EXCEPTION_CODE, errorCode, exception);
    }

    /**
     * The message is forwarded after the cause, so it reaches the parent as the single error
     * argument.
     */
    public UnSupportedOperator(String errorCode, String errorMessage, Throwable exception) {
        super(EXCEPTION_CODE, errorCode, exception, errorMessage);
    }

}
