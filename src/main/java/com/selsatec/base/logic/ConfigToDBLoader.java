/*
 * Walks a supplied set of map entries, logging each key at debug level and handing each value to
 * the subclass's saveToDB; keys are only logged, never saved.
 */
package com.selsatec.base.logic;

import com.selsatec.base.logger.Logger;
import com.selsatec.base.logger.LoggerFactory;

import java.util.Map;
import java.util.Set;

public abstract class ConfigToDBLoader<K, V>{

    private static final Logger LOGGER = LoggerFactory.getLogger(ConfigToDBLoader.class);

    private final Set<Map.Entry<K, V>> loader;

    public ConfigToDBLoader(Set<Map.Entry<K, V>> loader) {
        this.loader = loader;
    }

    public void save() {
        for (Map.Entry<K, V> entry : loader) {
            LOGGER.debug("Saving config {}", entry.getKey());
            V value = entry.getValue();
            saveToDB(value);
        }
    }

    protected abstract void saveToDB(V value);
}
