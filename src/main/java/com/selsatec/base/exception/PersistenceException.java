/*
 * Reports a persistence failure under the DATABASE category. The constructors differ only in
 * whether a cause, format arguments or both go to BaseEvaException.
 */
package com.selsatec.base.exception;

public class PersistenceException extends BaseEvaException {
    private static final long serialVersionUID = 3784718952989522380L;
    private static String EXCEPTION_CODE = "DATABASE";

    public PersistenceException(String errorCode, Object... errorargs) {
        super(EXCEPTION_CODE, errorCode, errorargs);
    }

    public PersistenceException(String errorCode, Throwable exception) {
        super(EXCEPTION_CODE, errorCode, exception);
    }

    /**
     * The cause goes before the varargs, so a Throwable is never swallowed into errorargs.
     */
    public PersistenceException(String errorCode, Throwable exception, Object... errorargs) {
        super(EXCEPTION_CODE, errorCode, exception, errorargs);
    }
}
