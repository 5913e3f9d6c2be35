/*
 * Reports failed validation under the VALIDATION category, either from format arguments or from a
 * list of ValidationError items. It always reports status code 400.
 */
package com.selsatec.base.exception;

import java.util.List;

public class ValidationException extends BaseEvaException {
    private static final long serialVersionUID = 3160525557405113518L;
    public static final String ERROR_CODE = "VALIDATION";

    public ValidationException(String errorCode, Object... args) {
        super(ERROR_CODE, errorCode, args);
    }

    public ValidationException(String errorCode, List<ValidationError> errors) {
        super(ERROR_CODE, errorCode, errors);
    }

    /**
     * This override fixes the status at 400 (HTTP Bad Request) for every validation failure.
     */
    @Override
    public int getStatusCode() {
        return 400;
    }

}
