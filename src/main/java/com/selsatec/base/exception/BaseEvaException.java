/*
 * Root runtime exception carrying two codes: a base code naming the category and an error code
 * used as the key into a message bundle. Each constructor resolves the message once through
 * getErroCodeMessage, and getMessage returns that stored text. getLocalizedMessage builds a longer
 * line from both codes, the message and any attached EvaError entries rendered as JSON. The base
 * getStatusCode returns 500.
 */
package com.selsatec.base.exception;

import com.selsatec.base.i18n.MessageBundle;
import com.selsatec.base.i18n.messages.EvaMessageFormat;
import com.selsatec.base.logger.Logger;
import com.selsatec.base.logger.LoggerFactory;
import com.selsatec.base.util.JsonUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class BaseEvaException extends RuntimeException {

	private static final Logger LOGGER = LoggerFactory.getLogger(BaseEvaException.class);

	private static final long serialVersionUID = -2442410972637038241L;

	/**
	 * The bundle name comes from the error_message system property, defaulting to
	 * default_error_messages, and is read once when the class loads.
	 */
	public static final String ERROR_MSG_BUNDLE = System.getProperty("error_message", "default_error_messages");

	protected final String errorCode;

	private String message;

	private String baseCode;

	protected Object[] errorArgs;

	protected List<EvaError> errors = new ArrayList<>();

	/**
	 * Uses the base code as the error code too, so new BaseEvaException(X) looks up message key X.
	 */
	public BaseEvaException(String baseCode){
		this(baseCode, baseCode, new Object[0]);
	}

	public BaseEvaException(String baseCode, String errorCode){
		this(baseCode, errorCode, new Object[0]);
	}

	public BaseEvaException(String baseCode, String errorCode, Object... errorargs){
		this.baseCode = baseCode;
		this.errorCode = errorCode;
		this.errorArgs = errorargs;
		// Resolves the message eagerly at construction; if the lookup fails with anything other
		// than a BaseEvaException, the error code itself becomes the message.
		this.message = getFormatMessage();
	}

	/**
	 * Copies the given entries into this exception's own list, after the two-code constructor has
	 * resolved the message.
	 */
	public BaseEvaException(String baseCode, String errorCode, List<? extends EvaError> errors){
		this(baseCode, errorCode);
		this.errors.addAll(errors);
	}

	public BaseEvaException(String baseCode, String errorCode, Throwable exception){
		this(baseCode, errorCode, exception, new Object[0]);
	}

	public BaseEvaException(String baseCode, String errorCode, Throwable exception, Object... errorargs){
		// Unlike the constructors without a cause, this one passes errorCode and the cause to
		// RuntimeException, but getMessage still returns the resolved bundle text.
		super(errorCode, exception);
		this.baseCode = baseCode;
		this.errorCode = errorCode;
		this.errorArgs = errorargs;
		this.message = getFormatMessage();
	}

	public void addError(EvaError error) {
		this.errors.add(error);
	}

	public boolean hasError() {
		return !errors.isEmpty();
	}

	@Override
	public String getLocalizedMessage() {
		// Example: error code NOT_FOUND, base code INTERNAL and message "Record missing" give
		// "Exception occurred with Code:: NOT_FOUND, BaseCode:: INTERNAL, Exception:: Record
		// missing", followed directly by the JSON error list when errors exist.
		StringBuilder builder = new StringBuilder();
		builder.append("Exception occurred with Code:: ").append(errorCode);
		String baseCode = getBaseCode();
		if(!StringUtils.isBlank(baseCode))
			builder.append(", BaseCode:: ").append(baseCode);
		String message = getMessage();
		if(!StringUtils.isBlank(message))
			builder.append(", Exception:: ").append(message);
		if(hasError()) {
			List<Map<String, Object>> errorsMessage = getErrorsMessage();
			builder.append(JsonUtil.toJson(errorsMessage));
		}
		return builder.toString();
	}
	
	@Override
	public String getMessage() {
		return message;
	}
	
	public String getBaseCode() {
		return baseCode;
	}

	/**
	 * Looks up errorCode in the configured bundle and formats the result with errorArgs. A null
	 * code yields an empty string. A BaseEvaException raised by the lookup is rethrown unchanged,
	 * while any other failure is logged and the raw code is returned.
	 */
	public static String getErroCodeMessage(String errorCode, Object[] errorArgs){
		if(null == errorCode)
			return "";
		String formatMessage = null;
		try {
			formatMessage = MessageBundle.getMessage(ERROR_MSG_BUNDLE, errorCode);
			return EvaMessageFormat.message(formatMessage, errorArgs);
		}catch (BaseEvaException e) {
			throw e;
		}catch (Exception e) {
			LOGGER.error("Error loading the key "+errorCode+" from the bundle "+ERROR_MSG_BUNDLE);
		}
		return errorCode;
	}
	
	public String getErrorCode(){
		return errorCode;
	}

	public String getFormatMessage(){
		return getErroCodeMessage(errorCode, errorArgs);
	}

	public Object[] getErrorArgs() {
		return errorArgs;
	}

	/**
	 * Builds one insertion-ordered map per EvaError with keys errorCode, message and args, which
	 * supplies the JSON part of getLocalizedMessage.
	 */
	public List<Map<String, Object>> getErrorsMessage() {
		List<Map<String, Object>> errorsList = new ArrayList<>();
		for(EvaError error : errors) {
			Map<String, Object> errorMap = new LinkedHashMap<>();
			errorMap.put("errorCode", error.errorCode());
			errorMap.put("message", error.message());
			errorMap.put("args", error.errorArgs());
			errorsList.add(errorMap);
		}
		return errorsList;
	}
	
	/**
	 * Public and non-final, so subclasses may override it; none of the subclasses here do.
	 */
	public int getStatusCode() {
		return 500;
	}
}
