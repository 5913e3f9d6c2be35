/*
 * Loads an arbitrary JSON resource into a string-keyed map, with the file name chosen by the
 * caller.
 */
package com.selsatec.base.loader.file;

import com.selsatec.base.exception.InternalException;
import com.selsatec.base.logger.Logger;
import com.selsatec.base.logger.LoggerFactory;
import com.selsatec.base.util.JsonUtil;

import java.io.InputStream;
import java.util.Map;

public class JsonFileLoader extends FileConfigLoader<String,Object> {

    private static final Logger LOGGER = LoggerFactory.getLogger(JsonFileLoader.class);

    public JsonFileLoader(String file) {
	super(file);
    }

    @Override
    protected Map<String, Object> parse(InputStream stream) {

	// Any read or parse error is logged with its cause and rethrown as LOAD_CONFIG_FILE_FAILED,
	// without the cause attached.
	try {
	    
	    LOGGER.info("Reading Json from the stream");
	    
	    return JsonUtil.toMap(stream);
	} catch(Exception e) {
	    LOGGER.error("Error Reading the json from the stream",e);
	    throw new InternalException("LOAD_CONFIG_FILE_FAILED");
	}
    }
}
