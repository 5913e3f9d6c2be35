/*
 * Builds one-entry maps as a HashMap, an insertion-ordered LinkedHashMap or a TreeMap; the TreeMap
 * put needs a Comparable, non-null key or it throws.
 */
package com.selsatec.base.util;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class MapUtil {

	public static Map<Object, Object> map(Object key, Object value) {
		Map<Object, Object> map = new HashMap<>();
		map.put(key, value);
		return map;
	}

	public static Map<Object, Object> linked(Object key, Object value) {
		Map<Object, Object> map = new LinkedHashMap<>();
		map.put(key, value);
		return map;
	}

	public static Map<Object, Object> treeMap(Object key, Object value) {
		Map<Object, Object> map = new TreeMap<>();
		map.put(key, value);
		return map;
	}
}
