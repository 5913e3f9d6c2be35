/*
 * Base for configuration held in a map that a subclass builds in loadMap. The map is built lazily
 * on the first get, or on an explicit load, under the instance lock. While a load is running, get
 * sleeps 10 ms and retries until the loading flag drops, then reads the map.
 */
package com.selsatec.base.loader;

import com.selsatec.base.exception.InternalException;
import com.selsatec.base.logger.Logger;
import com.selsatec.base.logger.LoggerFactory;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public abstract class MapConfigLoader<K, V> implements ConfigLoader<K, V> {

	private final static Logger LOGGER = LoggerFactory.getLogger(MapConfigLoader.class);

	private Map<K, V> config;

	protected boolean loading = false;

	@Override
	public final void load() {
		synchronized (this) {
			loading = true;
			try {
				this.config = loadMap();
			} catch (Exception e) {
				// A failed load ends the wait too, so the next get loads again.
				loading = false;
				LOGGER.error("Error loading the stream ", e);
				throw new InternalException("LOAD_MAP_CONFIG_LOADER_FAILED", e);
			}
			loading = false;
		}

	};

	@Override
	public V get(K key) {
		if (loading) {
			try {
				TimeUnit.MILLISECONDS.sleep(10);
				return get(key);
			} catch (Exception e) {
				LOGGER.error("Exception waiting for the completion");
				return get(key);
			}
		}
		if (null == this.config) {
			load();
		}
		return config.get(key);
	}

	/**
	 * keys, entrySet and has read the map directly and never trigger a load, so get or load must
	 * have run first.
	 */
	public Set<K> keys() {
		return config.keySet();
	}

	public Set<Map.Entry<K, V>> entrySet() {
		return config.entrySet();
	}

	public boolean has(K key) {
		return config.containsKey(key);
	}

	public abstract Map<K, V> loadMap();

}
