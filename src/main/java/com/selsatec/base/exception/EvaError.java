/*
 * One error entry attached to a BaseEvaException: an error code, the message resolved from the
 * error bundle at construction, and the arguments used to format it.
 */
package com.selsatec.base.exception;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class EvaError {

	private String errorCode;
	
	protected String message;
	
	protected Object[] errorArgs;

	/**
	 * Stores no arguments, so errorArgs stays null and the message is formatted without any.
	 */
	public EvaError(String errorCode) {
		this.errorCode = errorCode;
		message = BaseEvaException.getErroCodeMessage(errorCode, errorArgs);
	}
	
	/**
	 * Puts arg in front of the varargs when it is not null: EvaError("E", "a", "b", "c") stores
	 * [a, b, c], while EvaError("E", null, "b") stores just [b].
	 */
	public EvaError(String errorCode, Object arg, Object... errorArgs) {
		this.errorCode = errorCode;
		List<Object> args = new ArrayList<>(Arrays.asList(errorArgs));
		if(null != arg)
			args.add(0, arg);
		this.errorArgs = args.toArray();
		message = BaseEvaException.getErroCodeMessage(errorCode, this.errorArgs);
	}
	
	public String errorCode() {
		return errorCode;
	}
	
	public String message() {
		return message;
	}
	
	public Object[] errorArgs() {
		return errorArgs;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ErrorCode: ").append(errorCode);
		builder.append("Message: ").append(message);
		// Arguments are listed only when at least one exists.
		if(null != errorArgs && errorArgs.length > 0) {
			builder.append(", Args: [ ");
			for(Object object : errorArgs) {
				builder.append(Objects.toString(object)).append(", ");
			}
			builder.append(" ]");
		}
		return builder.toString();
	}
}
