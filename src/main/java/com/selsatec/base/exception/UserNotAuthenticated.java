/*
 * Reports an unauthenticated user under the AUTHENTICATE category. Each constructor forwards the
 * error code with arguments, a cause, or a message and cause to BaseEvaException.
 */
package com.selsatec.base.exception;

public class UserNotAuthenticated extends BaseEvaException {

    private static final long serialVersionUID = -5923049507245375990L;
    public static String EXCEPTION_CODE = "AUTHENTICATE";

    public UserNotAuthenticated(String errorCode, Object... errorMessage) {
        super(EXCEPTION_CODE, errorCode, errorMessage);
    }

    public UserNotAuthenticated(String errorCode, Throwable exception) {
        super(EXCEPTION_CODE, errorCode, exception);
    }

    /**
     * The message is forwarded after the cause, so the parent sees it as its one error argument.
     */
    public UserNotAuthenticated(String errorCode, String errorMessage, Throwable exception) {
        super(EXCEPTION_CODE, errorCode, exception, errorMessage);
    }

}
