/*
 * Reports a task configuration problem under the TASKS_CONFIG category. Each constructor forwards
 * the error code with arguments, a message and cause, or a cause and arguments.
 */
package com.selsatec.base.exception;

public class TaskConfigurationException extends BaseEvaException {
    private static final long serialVersionUID = -463389401571950548L;
    private static String EXCEPTION_CODE = "TASKS_CONFIG";

    public TaskConfigurationException(String errorCode, Object... errorargs) {
        super(EXCEPTION_CODE, errorCode, errorargs);
    }

    /**
     * The caller gives the message before the cause, and the parent receives the cause first with
     * the message as its single error argument.
     */
    public TaskConfigurationException(String errorCode, String message, Throwable exception) {
        super(EXCEPTION_CODE, errorCode, exception, message);
    }

    public TaskConfigurationException(String errorCode, Throwable exception, Object... errorargs) {
        super(EXCEPTION_CODE, errorCode, exception, errorargs);
    }

}
