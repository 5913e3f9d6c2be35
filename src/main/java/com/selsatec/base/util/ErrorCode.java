/*
 * Holds string constants that callers hand to the base exceptions as error codes. In the shown
 * code DBUtility passes the reflection codes to InternalException and PRIMARY_KEY_ERROR to
 * InvalidPrimaryKeyException, and FilterValidationUtil passes the filter codes to
 * UnSupportedFilter and UnSupportedOperator. Every value but two equals its constant's name, and
 * no two values are the same, so a code string identifies one constant. Each field is a static
 * final String initialised from a literal, so Java inlines it into calling classes at compile time
 * and a changed value only reaches callers that are recompiled.
 */
package com.selsatec.base.util;

/**
 * This class manages the details of ErrorCode
 * 
 */

public class ErrorCode {

	/**
	 * Constant to hold the error code, when the Model class MUST be annotated
	 * with Table
	 */
	public static final String MODEL_NOT_ANNOTATED_WITH_TABLE = "MODEL_NOT_ANNOTATED_WITH_TABLE";

	/**
	 * The value repeats the name letter for letter, as with most codes below; keeping that pattern
	 * for new entries keeps every value distinct, since two equal strings would be the same code.
	 */
	public static final String PROXY_INSTANTIATION_FAILED = "PROXY_INSTANTIATION_FAILED";

	public static final String INVALID_CONSTRUCTOR = "INVALID_CONSTRUCTOR";

	public static final String PROXY_INTERFACE_NOT_KNOWN = "PROXY_INTERFACE_NOT_KNOWN";

	public static final String PROXY_CLASS_IS_NULL = "PROXY_CLASS_IS_NULL";

	public static final String INVALID_CLASS_HIERARCHY = "INVALID_CLASS_HIERARCHY";

	public static final String PROXY_INSTANTIATION_ABSTRACT = "PROXY_INSTANTIATION_ABSTRACT";

	public static final String PROXY_INSTANTIATION_ACCESS_CONTROL = "PROXY_INSTANTIATION_ACCESS_CONTROL";

	public static final String LOAD_CONFIG_FILE_FAILED = "LOAD_CONFIG_FILE_FAILED";

	public static final String LOAD_CONFIG_STREAM_FAILED = "LOAD_CONFIG_STREAM_FAILED";

	public static final String STREAM_CONFIG_CANNOT_CLEARED = "STREAM_CONFIG_CANNOT_CLEARED";

	public static final String INVALID_CONFIG_FILE = "INVALID_CONFIG_FILE";

	public static final String LOAD_MAP_CONFIG_LOADER_FAILED = "LOAD_MAP_CONFIG_LOADER_FAILED";

	public static final String JSON_STREAM_LOADER_FAILED = "JSON_STREAM_LOADER_FAILED";

	/**
	 * The value keeps the name's lowercase l exactly, so a caller comparing code strings must
	 * match that casing.
	 */
	public static final String RESOURCE_BUNDLE_lOAD_FAILED = "RESOURCE_BUNDLE_lOAD_FAILED";

	public static final String CLASS_NOT_FOUND = "CLASS_NOT_FOUND";

	public static final String MESSAGE_BUNDLE_NOT_FOUND = "MESSAGE_BUNDLE_NOT_FOUND";

	public static final String SERVLET_CONTEXT_NOT_ASSIGNED = "SERVLET_CONTEXT_NOT_ASSIGNED";

	public static final String REQUEST_NOT_INITIALIZED = "REQUEST_NOT_INITIALIZED";

	public static final String REQUEST_ALREADY_INITIALIZED = "REQUEST_ALREADY_INITIALIZED";

	public static final String REQUEST_FAILED = "REQUEST_FAILED";

	public static final String DAL_CLASS_NOT_CONFIGURED = "DAL_CLASS_NOT_CONFIGURED";

	public static final String INITALIZATION_FAILED = "INITALIZATION_FAILED";

	public static final String SERVLET_CONTEXT_CANNOT_LOAD = "SERVLET_CONTEXT_CANNOT_LOAD";

	public static final String SERVLET_CONTEXT_CANNOT_CLEAR = "SERVLET_CONTEXT_CANNOT_CLEAR";

	public static final String NO_SUCH_FIELD = "NO_SUCH_FIELD";

	/**
	 * formPrimaryKey in DBUtility raises this, with the getter name and model class name as
	 * arguments, when a key's getter is not a public method of the model.
	 */
	public static final String NO_SUCH_METHOD = "NO_SUCH_METHOD";

	/**
	 * Paired with NO_SUCH_METHOD in formPrimaryKey, this is raised when looking up a key getter
	 * throws SecurityException, with the same getter and class name arguments.
	 */
	public static final String SECURITY_EXCEPTION = "SECURITY_EXCEPTION";

	public static final String ILLEGAL_ACCESS_EXCEPTION = "ILLEGAL_ACCESS_EXCEPTION";

	public static final String ILLEGAL_ARGUMENT_EXCEPTION = "ILLEGAL_ARGUMENT_EXCEPTION";

	/**
	 * Raised by formPrimaryKey when a key getter itself throws; the getter's exception is logged,
	 * but only the method and class names travel with the code.
	 */
	public static final String INVOCATION_TARGET_EXCEPTION = "INVOCATION_TARGET_EXCEPTION";

	public static final String INSTANTIATION_EXCEPTION = "INSTANTIATION_EXCEPTION";

	public static final String INSTANTIATION_FAILED = "INSTANTIATION_FAILED";

	public static final String PARAMETER_NOT_MATCHING_TYPE = "PARAMETER_NOT_MATCHING_TYPE";

	public static final String DEFAULT_PROVIDER_NOT_AVAILABLE = "DEFAULT_PROVIDER_NOT_AVAILABLE";

	public static final String PROVIDER_NOT_CONFIGURED = "PROVIDER_NOT_CONFIGURED";

	public static final String METHOD_EXECUTION_FAILED = "METHOD_EXECUTION_FAILED";

	public static final String CONNECTION_ALREADY_EXISTS = "CONNECTION_ALREADY_EXISTS";

	public static final String CONNECTION_NOT_EXISTS = "CONNECTION_NOT_EXISTS";

	public static final String PROVIDER_ALREADY_EXISTS = "PROVIDER_ALREADY_EXISTS";

	/**
	 * formPrimaryKey raises this through InvalidPrimaryKeyException when a key getter returns
	 * null, passing the key name and the whole key array.
	 */
	public static final String PRIMARY_KEY_ERROR = "PRIMARY_KEY_ERROR";

	/**
	 * processFilter and processCompositeFilter raise this for a Filter that is neither a
	 * SimpleFilter nor a CompositeFilter, passing that filter's class name.
	 */
	public static final String INVALID_FILTER_INSTANCE = "INVALID_FILTER_INSTANCE";

	/**
	 * processSimpleFilter raises this from its default branch, with the operator's name, for an
	 * operator its switch has no case for.
	 */
	public static final String INVALID_FILTER_OPERATOR = "INVALID_FILTER_OPERATOR";

	public static final String RETRIEVE_ID_FAILED = "RETRIEVE_ID_FAILED";

	public static final String RETRIEVE_FIELD_FAILED = "RETRIEVE_FIELD_FAILED";

	public static final String RETRIEVE_ALL_FAILED = "RETRIEVE_ALL_FAILED";

	public static final String RETRIEVE_ALL_CURSOR_FAILED = "RETRIEVE_ALL_CURSOR_FAILED";

	public static final String SAVE_FAILED = "SAVE_FAILED";

	public static final String UPDATE_FAILED = "UPDATE_FAILED";

	public static final String DELETE_FAILED = "DELETE_FAILED";

	public static final String PERSISTENCE_FAILED = "PERSISTENCE_FAILED";

	public static final String STORAGE_PROVIDER_NOT_CONFIGURED = "STORAGE_PROVIDER_NOT_CONFIGURED";

	public static final String STORAGE_PROVIDER_ALREADY_EXISTS = "STORAGE_PROVIDER_ALREADY_EXISTS";

	public static final String TXN_MANAGER_ALREADY_REGISTERED = "TXN_MANAGER_ALREADY_REGISTERED";

	public static final String TXN_MANAGER_NOT_REGISTERED = "TXN_MANAGER_NOT_REGISTERED";

	public static final String TXN_MANAGER_IS_EMPTY = "TXN_MANAGER_IS_EMPTY";

	public static final String TRANSACTION_FAILED = "TRANSACTION_FAILED";

	public static final String TRANSACTION_COMMIT_FAILED = "TRANSACTION_COMMIT_FAILED";

	public static final String TRANSACTION_NOT_EXISTS = "TRANSACTION_NOT_EXISTS";

	public static final String TRANSACTION_ROLLBACK_FAILED = "TRANSACTION_ROLLBACK_FAILED";

	public static final String ANOTHER_TRANSACTION_INPROGRESS = "ANOTHER_TRANSACTION_INPROGRESS";

	public static final String INVALID_PERSISTENCE_TYPE = "INVALID_PERSISTENCE_TYPE";

	public static final String ALREADY_EXISTS = "ALREADY_EXISTS";

	public static final String MORE_DATA_EXISTS_MATCH_FIELD = "MORE_DATA_EXISTS_MATCH_FIELD";

	public static final String NOT_SUPPORTED = "NOT_SUPPORTED";

	public static final String THREAD_MANAGER_NOT_INITIALIZED = "THREAD_MANAGER_NOT_INITIALIZED";

	public static final String THREAD_MANAGER_ALREADY_INITIALIZED = "THREAD_MANAGER_ALREADY_INITIALIZED";

	public static final String TASK_HANDLER_INITIALIZATION = "TASK_HANDLER_INITIALIZATION";

	public static final String TASK_EXECUTION_FAILED = "TASK_EXECUTION_FAILED";

	public static final String NOT_REGISTERED = "NOT_REGISTERED";

	public static final String TASK_NOT_CONFIGURED = "TASK_NOT_CONFIGURED";

	public static final String TASK_HANDLER_NOT_CONFIGURED = "TASK_HANDLER_NOT_CONFIGURED";

	public static final String TASK_HANDLER_CLASS_NOT_FOUND = "TASK_HANDLER_CLASS_NOT_FOUND";

	public static final String SEARCH_FAILURE_LOGIC_INSTANCE_EXCEPTION = "SEARCH_FAILURE_LOGIC_INSTANCE_EXCEPTION";

	public static final String SEARCH_FAILURE_LOGIC_CONSTRUCTOR_UNAVAILABLE = "SEARCH_FAILURE_LOGIC_CONSTRUCTOR_UNAVAILABLE";

	public static final String LOGIC_MODEL_CLASS_LOAD_FAILED = "LOGIC_MODEL_CLASS_LOAD_FAILED";

	public static final String TASK_CHUNK_EXECUTION_FAILED = "TASK_CHUNK_EXECUTION_FAILED";

	public static final String AUTHENTICATION_REQUIRED = "AUTHENTICATION_REQUIRED";

	public static final String NO_ACCESS_PRIVILEGE = "NO_ACCESS_PRIVILEGE";

	public static final String FIELD_ACCESS_VIOLATION = "FIELD_ACCESS_VIOLATION";

	/**
	 * Unlike the codes around it, this value and the next are readable sentences rather than
	 * copies of the constant name, so text comparisons must use the sentence.
	 */
	public static final String USER_NOT_FOUND = "User not found";

	public static final String USER_ACCESS_FORBIDDEN_REQUEST = "Request is forbidden for the user";

	/**
	 * These four values, like the rest apart from the two sentences above, equal their names, and
	 * each differs from every other value in this class.
	 */
	public static final String READ_NOT_ALLOWED = "READ_NOT_ALLOWED";

	public static final String SAVE_NOT_ALLOWED = "SAVE_NOT_ALLOWED";

	public static final String UPDATE_NOT_ALLOWED = "UPDATE_NOT_ALLOWED";

	public static final String DELETE_NOT_ALLOWED = "DELETE_NOT_ALLOWED";

	public static final String READ_FIELDS_NOT_CONFIGURED = "READ_FIELDS_NOT_CONFIGURED";

	public static final String WRITE_FIELDS_NOT_CONFIGURED = "WRITE_FIELDS_NOT_CONFIGURED";

}
