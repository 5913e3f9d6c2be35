/*
 * Resolves names to classes from a JSON file on the classpath, with one shared loader per process.
 * The file comes from the SERVICE_INSTANCE_FILE system property, or instances.json when that is
 * unset or blank. The base class reads it lazily, and parse turns each value into a loaded class
 * of any type.
 */
package com.selsatec.base.loader.file;

import com.selsatec.base.exception.BaseEvaException;
import com.selsatec.base.exception.InternalException;
import com.selsatec.base.factory.InstanceHolder;
import com.selsatec.base.factory.SingletonGenerator;
import com.selsatec.base.loader.ConfigLoader;
import com.selsatec.base.logger.Logger;
import com.selsatec.base.logger.LoggerFactory;
import com.selsatec.base.util.JsonUtil;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.InputStream;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.ClassUtils;
import org.apache.commons.lang3.StringUtils;

public class InstanceConfigLoader extends FileConfigLoader<String,Class<?>> {

    private static final Logger LOGGER = LoggerFactory
	            .getLogger(InstanceConfigLoader.class);

    private static InstanceHolder<Class<InstanceConfigLoader>, InstanceConfigLoader> holder = new InstanceHolder<>();

    private static final String SERVICE_INSTANCE_FILE = "SERVICE_INSTANCE_FILE";

    private static final String DEFAULT_FILE = "instances.json";
	
    /**
     * Public and mutable, but read only when the singleton is built, so later changes alter only
     * the file name in error arguments.
     */
    public static String FILE = null;
	
    static {
		if (null != System.getProperty(SERVICE_INSTANCE_FILE)) {
            FILE = System.getProperty(SERVICE_INSTANCE_FILE);
            LOGGER.info("Service Config file set to " + FILE);
        }
    }

    private InstanceConfigLoader(String file) {
		super(file);
    }

    public static ConfigLoader<String,Class<?>> getInstance() {
		return SingletonGenerator.getSingleton(holder, InstanceConfigLoader.class,
						       cls -> new InstanceConfigLoader(StringUtils.defaultIfBlank(FILE, DEFAULT_FILE)));
    }

	
    /**
     * Needs a flat JSON object of strings, e.g. {"cache":"java.util.HashMap"} gives cache mapped
     * to HashMap.class. A null result fails with INVALID_CONFIG_FILE, and any unresolvable value
     * fails the whole map.
     */
    @Override
    protected Map<String, Class<?>> parse(InputStream stream) {

		Map<String,String> jsonObj = JsonUtil.fromStream(stream, 
									 new TypeReference<Map<String,String>>(){});
		if (null == jsonObj) {
            throw new InternalException("INVALID_CONFIG_FILE");
        }
			
		return jsonObj.entrySet()
			.stream()
			.collect(Collectors.toMap(entry -> entry.getKey(),
									  entry -> loadClass(entry.getValue())));
    }
	
    private Class<?> loadClass(String className) {
		try {

            // Unknown names surface as CLASS_NOT_FOUND carrying the file and class name, and
            // BaseEvaException is rethrown as is.
            return ClassUtils
				.getClass(className);
        } catch(BaseEvaException e) {
            throw e;
        } catch (Exception e) {
            LOGGER.error("Error loading the class "+className,e);
            throw new InternalException("CLASS_NOT_FOUND",e,
					new Object[] {StringUtils.defaultIfBlank(FILE, DEFAULT_FILE),
						      className});
        }
    }
}
