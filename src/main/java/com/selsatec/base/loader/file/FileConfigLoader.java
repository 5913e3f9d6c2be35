/*
 * Base for loaders that read a classpath resource once and serve lookups from the parsed map. load
 * opens "/" plus the file name, passes the stream to the subclass parse, and stores the result,
 * while get triggers that load lazily on first use.
 */
package com.selsatec.base.loader.file;

import com.selsatec.base.exception.InternalException;
import com.selsatec.base.loader.ConfigLoader;
import com.selsatec.base.logger.Logger;
import com.selsatec.base.logger.LoggerFactory;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class FileConfigLoader<K,V> implements ConfigLoader<K,V>  {

    private static final Logger LOGGER = LoggerFactory.getLogger(FileConfigLoader.class);

    private Map<K,V> config;

    private String file;

    /**
     * Static, so a load running in any loader instance makes get wait in every instance.
     */
    private static boolean loading =false;

    public FileConfigLoader(String file) {
	this.file = file;
    }

    public void load() {
	synchronized(this) {
            loading =true;
            try (InputStream stream = FileConfigLoader.class
				.getResourceAsStream("/"+file)) {
		if (null == stream) {
                    throw new NullPointerException("Invalid file " + file);
		}
		config = parse(stream);

            } catch (Exception e) {
		LOGGER.error("Error loading the file " + file, e);
		throw new InternalException("LOAD_CONFIG_FILE_FAILED", e,
					    new Object[] { file });
            } finally {
		loading =false;
            }
	}
    }

    /**
     * Sets an empty map rather than null, so get does not reload after clear. Because reload
     * clears before loading, a failed reload also leaves every key returning null.
     */
    public void clear() {
	config = new HashMap<K,V>();
		   
    }

    private void reload() {
	synchronized(this) {
            clear();
            load();
	}

    }
	
    public V get(K key) {
	// Wait while a load is in progress
	if(loading) {
            try {
		TimeUnit.MILLISECONDS.sleep(10);
		return get(key);
            } catch(Exception e) {
		LOGGER.error("Exception waiting for the completion");
		return get(key);
            }
	}
	if (null == config) {
            reload();
	}
	return config.get(key);
    }

    protected  abstract Map<K,V> parse(InputStream stream);


}
