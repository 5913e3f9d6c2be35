/*
 * A single validation failure built on EvaError, carrying an error code, format arguments and a
 * formatted message.
 */
package com.selsatec.base.exception;

public class ValidationError extends EvaError {

    public ValidationError(String errorCode) {
        // With two arguments, this call matches only the varargs constructor below, so arg is null
        // and errorArgs is an empty array.
        this(errorCode, null);
    }

    public ValidationError(String errorCode, Object arg, Object... errorArgs) {
        super(errorCode, arg, errorArgs);
    }

    /**
     * Sets the inherited errorArgs to the property name and value, then fills the message template
     * with those two values through BaseEvaException.getErroCodeMessage.
     */
    public ValidationError(String propertyName, String propertyValue, String errorCode, String message) {
        super(errorCode);
        this.errorArgs = new Object[] { propertyName, propertyValue };
        this.message = BaseEvaException.getErroCodeMessage(message, errorArgs);
    }
}
