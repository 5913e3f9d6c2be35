/*
 * Keeps a map of named values per thread. Writers must store the map they get back through
 * thLocalContext.set, because the map handed to a thread that has none is not stored.
 */
package com.selsatec.base.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ThreadLocalWrapper {
	
	protected static ThreadLocal<Map<String, Object>> thLocalContext = new ThreadLocal<Map<String, Object>>();

	/**
	 * Remove the values from the local context
	 */
	public static void remove() {
		Map<String, Object> threadLocalValues = getThreadLocalValues();
		// The map is emptied before its removal, so any caller still holding a reference to it
		// sees it empty.
		Iterator<Map.Entry<String, Object>> valueIterator = threadLocalValues.entrySet().iterator();
		while (valueIterator.hasNext()) {
			valueIterator.next();
			valueIterator.remove();
		}
		thLocalContext.set(threadLocalValues);
		threadLocalValues = null;
		thLocalContext.remove();
	}

	/**
	 * Get the thread local values
	 * 
	 * @return
	 */
	public static Map<String, Object> getThreadLocalValues() {
		Map<String, Object> threadLocalValues = thLocalContext.get();
		if (threadLocalValues == null) {
			threadLocalValues = new HashMap<String, Object>();
		}
		return threadLocalValues;
	}
}
