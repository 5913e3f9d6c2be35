/*
 * Parses a JSON stream supplied at construction into a string-keyed map, with the stream held and
 * closed by StreamConfigLoader.
 */
package com.selsatec.base.loader.stream;

import com.selsatec.base.exception.InternalException;
import com.selsatec.base.logger.Logger;
import com.selsatec.base.logger.LoggerFactory;
import com.selsatec.base.util.JsonUtil;

import java.io.InputStream;
import java.util.Map;

public class JsonStreamConfigLoader extends StreamConfigLoader<String, Object> {

    private static final Logger LOGGER = LoggerFactory
	            .getLogger(JsonStreamConfigLoader.class);

		
    public JsonStreamConfigLoader(InputStream stream) {
		super(stream);
    }

    @Override
    protected Map<String, Object> parse(InputStream stream) {

		LOGGER.info("Reading Json from the stream");
        Map<String, Object> configMap = JsonUtil.toMap(stream);
		// A null map becomes JSON_STREAM_LOADER_FAILED, which loadMap in turn wraps as
		// LOAD_CONFIG_STREAM_FAILED, so callers see the latter code.
		if (null == configMap) {
            LOGGER.error("Error Reading the json from the stream");
            throw new InternalException("JSON_STREAM_LOADER_FAILED");
        }
		return configMap;
    }
}
