/*
 * Reports an unsupported filter condition under the shared DATABASE category. Its constructors
 * match UnSupportedFilter one for one, forwarding the error code with arguments or a cause.
 */
package com.selsatec.base.exception;

public class UnSupportedFilterCondition extends BaseEvaException {
    private static final long serialVersionUID = 7105301802219773849L;
    private static String EXCEPTION_CODE = "DATABASE";

    public UnSupportedFilterCondition(String errorCode, Object... errorMessage) {
        super(EXCEPTION_CODE, errorCode, errorMessage);
    }

    public UnSupportedFilterCondition(String errorCode, Throwable exception) {
        super(EXCEPTION_CODE, errorCode, exception);
    }

    /**
     * The message slot comes after the cause in the parent call, which makes it the only error
     * argument.
     */
    public UnSupportedFilterCondition(String errorCode, String errorMessage, Throwable exception) {
        super(EXCEPTION_CODE, errorCode, exception, errorMessage);
    }

}
