/*
 * Reports a task failure under the TASKS category. The constructors mirror
 * TaskConfigurationException and differ only in the category string.
 */
package com.selsatec.base.exception;

public class TaskException extends BaseEvaException {
    private static final long serialVersionUID = -463389401571950548L;
    private static String ERROR_CODE = "TASKS";

    public TaskException(String errorCode, Object... errorargs) {
        super(ERROR_CODE, errorCode, errorargs);
    }

    /**
     * The message and the cause swap places on the way to the parent, so the message becomes the
     * only error argument.
     */
    public TaskException(String errorCode, String message, Throwable exception) {
        super(ERROR_CODE, errorCode, exception, message);
    }

    public TaskException(String errorCode, Throwable exception, Object... errorargs) {
        super(ERROR_CODE, errorCode, exception, errorargs);
    }

}
