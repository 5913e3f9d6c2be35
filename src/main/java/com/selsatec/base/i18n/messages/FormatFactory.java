package com.selsatec.base.i18n.messages;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of the extra format names that EvaMessageFormat patterns may use, such as {0,upper}; an
 * application adds its own factories to it.
 */
public class FormatFactory {

	private static final Map<String, org.apache.commons.text.FormatFactory> REGISTRY = new ConcurrentHashMap<>();

	private FormatFactory() {
	}

	public static Map<String, org.apache.commons.text.FormatFactory> getRegistry() {
		return REGISTRY;
	}
}
