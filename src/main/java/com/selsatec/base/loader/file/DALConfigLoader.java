/*
 * Maps names to persistence provider classes read from a JSON file on the classpath, with one
 * shared loader per process. getInstance builds that instance with the file named by the
 * DAL_INSTANCE_FILE system property, or dal.json when it is unset or blank. The base class opens
 * the file and passes the stream to parse, which resolves each value to a class that must
 * implement IPersistenceProvider.
 */
package com.selsatec.base.loader.file;

import com.selsatec.base.dal.providers.IPersistenceProvider;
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

public class DALConfigLoader
    extends FileConfigLoader<String, Class<IPersistenceProvider<?>>> {

    private static final Logger LOGGER = LoggerFactory
	            .getLogger(DALConfigLoader.class);

    private static InstanceHolder<Class<DALConfigLoader>, DALConfigLoader> holder = new InstanceHolder<>();

    private static final String DAL_FILE = "DAL_INSTANCE_FILE";

    private static final String DEFAULT_FILE = "dal.json";
	
    /**
     * Public and mutable, but it is read only when the singleton is first built, so later changes
     * alter only the file name in error arguments, not which file is loaded.
     */
    public static String FILE = null;
	
    static {
		if (null != System.getProperty(DAL_FILE)) {
            FILE = System.getProperty(DAL_FILE);
            LOGGER.info("DAL Config file set to " + FILE);
        }
    }

    private DALConfigLoader(String file) {
		super(file);
    }

    public static ConfigLoader<String, Class<IPersistenceProvider<?>>> getInstance() {
		return SingletonGenerator.getSingleton(holder, DALConfigLoader.class,
						       cls -> new DALConfigLoader(StringUtils
									   .defaultIfBlank(FILE, DEFAULT_FILE)));
    }

	

    /**
     * Expects a flat JSON object of strings, e.g. {"main":"org.example.SqlProvider"} becomes main
     * mapped to that Class. A null parse result fails with INVALID_CONFIG_FILE, and one bad class
     * name fails the whole map.
     */
    protected Map<String, Class<IPersistenceProvider<?>>> parse(InputStream stream) {

		Map<String, String> jsonObj = JsonUtil.fromStream(stream,
						                                  new TypeReference<Map<String, String>>() {});
		if (null == jsonObj) {
            throw new InternalException("INVALID_CONFIG_FILE");
        }

		return jsonObj.entrySet()
			.stream()
			.collect(Collectors.toMap(entry -> entry.getKey(),
									  entry -> loadClass(entry.getValue())));
    }

    private Class<IPersistenceProvider<?>> loadClass(String className) {
		try {

            // asSubclass throws ClassCastException when the class does not implement
            // IPersistenceProvider, and the outer cast is unchecked. That case and any other
            // failure, such as an unknown name, become CLASS_NOT_FOUND carrying the file and class
            // name, while BaseEvaException passes through unwrapped.
            return (Class<IPersistenceProvider<?>>) ClassUtils
				.getClass(className).asSubclass(IPersistenceProvider.class);
        } catch (BaseEvaException e) {
            throw e;
        } catch (ClassCastException e) {
            LOGGER.error("Class " + className
			             + " is not extending the class IPersistenceProvider", e);
            throw new InternalException("CLASS_NOT_FOUND", e,
					            new Object[] { StringUtils.defaultIfBlank(FILE, DEFAULT_FILE),
					                           className });
        } catch (Exception e) {
            LOGGER.error("Error loading the class " + className, e);
            throw new InternalException("CLASS_NOT_FOUND", e,
					            new Object[] { StringUtils.defaultIfBlank(FILE, DEFAULT_FILE),
					                           className });
        }
    }
}
