/*
 * Loads a Java properties resource into a string-keyed map, with the base class supplying and
 * closing the stream.
 */
package com.selsatec.base.loader.file;

import com.selsatec.base.exception.InternalException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.stream.Collectors;

public class PropertiesFileLoader extends FileConfigLoader<String,Object> {

    public PropertiesFileLoader(String file) {
	super(file);
    }

    @Override
    protected Map<String, Object> parse(InputStream stream) {

	Properties prop = new Properties();
		
	// An IOException while reading becomes LOAD_CONFIG_FILE_FAILED, without the cause attached.
	try {
            prop.load(stream);
	} catch(IOException e) {
            throw new InternalException("LOAD_CONFIG_FILE_FAILED");
	}

	// Keys become strings and values stay as loaded, e.g. the line a=1 yields "a" mapped to "1".
	return prop.entrySet().stream()
            .collect(Collectors.toMap(entry -> Objects.toString(entry.getKey(), null),
				      entry -> entry.getValue()));
	
    }    
}
