/*
 * Contract for a key-value configuration source that can be loaded, cleared and queried.
 */
package com.selsatec.base.loader;

public interface ConfigLoader<K, V> {

	void load();

	void clear();

	V get(K key);

}
