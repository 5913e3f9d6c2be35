package com.selsatec.base.util;

import com.selsatec.base.logger.Logger;
import com.selsatec.base.logger.LoggerFactory;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Map;

/**
 * JSON reading and writing over one shared Jackson mapper. A failure is logged and gives null, except
 * in toMap, so callers report it with their own error code.
 */
public class JsonUtil {

	private static final Logger LOGGER = LoggerFactory.getLogger(JsonUtil.class);

	private static final ObjectMapper MAPPER = new ObjectMapper();

	private JsonUtil() {
	}

	public static <T> T fromStream(InputStream stream, TypeReference<T> type) {
		try {
			return MAPPER.readValue(stream, type);
		} catch (Exception e) {
			LOGGER.error("Error reading the json from the stream", e);
			return null;
		}
	}

	/**
	 * Unlike the other readers, this one fails on unreadable JSON instead of giving null.
	 */
	public static Map<String, Object> toMap(InputStream stream) {
		try {
			return MAPPER.readValue(stream, new TypeReference<Map<String, Object>>() {});
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static String toJson(Object object) {
		try {
			return MAPPER.writeValueAsString(object);
		} catch (Exception e) {
			LOGGER.error("Error writing the json of " + object, e);
			return null;
		}
	}

	public static <T> T fromJson(String json, Class<T> clazz) {
		try {
			return MAPPER.readValue(json, clazz);
		} catch (Exception e) {
			LOGGER.error("Error reading the json " + json, e);
			return null;
		}
	}
}
