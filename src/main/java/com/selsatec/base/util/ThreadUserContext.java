package com.selsatec.base.util;

import java.util.Map;

/**
 * Getters return null when nothing was set on the current thread.
 */
public class ThreadUserContext extends ThreadLocalWrapper {

	public static final String	USER_CONTEXT	= "user_context";
	public static final String	USER_LANGUAGE	= "user_language";

	/** Obtains the current user context in ThreadLocal.
	 * 
	 * @return String - userContext	*/
	public static String getUserContext() {
		Map<String, Object> threadLocalValues = getThreadLocalValues();
		return (String) threadLocalValues.get(USER_CONTEXT);
	}

	/** Sets the current user context to ThreadLocal.	*/
	public static void setUserContext(String userContext) {
		Map<String, Object> threadLocalValues = getThreadLocalValues();
		threadLocalValues.put(USER_CONTEXT, userContext);
		// Required because the map may be a fresh one that is not yet bound to this thread.
		thLocalContext.set(threadLocalValues);
	}

	/** Obtains the current user language in ThreadLocal.
	 * 
	 * @return String - userLanguage	*/
	public static String getUserLanguage() {
		Map<String, Object> threadLocalValues = getThreadLocalValues();
		return (String) threadLocalValues.get(USER_LANGUAGE);
	}

	/** Sets the current user language to ThreadLocal.	*/
	public static void setUserLanguage(String userLanguage) {
		Map<String, Object> threadLocalValues = getThreadLocalValues();
		threadLocalValues.put(USER_LANGUAGE, userLanguage);
		thLocalContext.set(threadLocalValues);
	}
}
