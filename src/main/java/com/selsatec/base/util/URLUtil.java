/*
 * Fills {name} placeholders in URL templates. The varargs form fills the first remaining lowercase
 * placeholder with each argument in turn, so ("/a/{id}/{x}", 5, 7) gives /a/5/7, while the map
 * form replaces every {key}; null values become empty text.
 */
package com.selsatec.base.util;

import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;

import org.apache.commons.lang3.RegExUtils;

public class URLUtil {
	public static final String parseUrl(String url, Object... params) {
		for (Object param : params) {
			url = RegExUtils.replaceFirst(url, "(\\{[a-z0-9_]+\\})", Matcher.quoteReplacement(Objects.toString(param, "")));
		}
		return url;
	}

	public static final String parseUrl(String url, Map params) {
		if (null != params && !params.isEmpty()) {
			Set<Map.Entry<Object, Object>> entrySet = params.entrySet();
			for (Map.Entry<Object, Object> entry : entrySet) {
				url = RegExUtils.replaceAll(url, "(\\{" + entry.getKey() + "\\})", Matcher.quoteReplacement(Objects.toString(entry.getValue(), "")));
			}
			return url;
		}
		return url;
	}
}
