/*
 * Stores keyed instances for SingletonGenerator in a HashMap that has no locking of its own.
 * Callers rely on getSingleton's class-level lock to guard the write.
 */
package com.selsatec.base.factory;

import java.util.HashMap;
import java.util.Map;

public class DefaultHolder<K, V> implements SingletonGenerator.Holder<K, V> {

    private final Map<K, V> objects = new HashMap<>();

    @Override
    public V get(Object key) {
        return objects.get(key);
    }

    @Override
    public void set(K key, V value) {
        objects.put(key, value);
    }

    @Override
    public boolean has(K key) {
        // This returns true for a key mapped to null, whereas get returns null for both that case
        // and an absent key.
        return objects.containsKey(key);
    }

    @Override
    public void flush() {
        objects.clear();
    }

    @Override
    public V invalidate(K key) {
        return objects.remove(key);
    }
}
