package com.selsatec.base.cache;

/**
 * This the Cache interface which shall be used to create the cache instances for multiple implementations for
 * different objects.
 */
public interface Cache<K, V> {

	/**
	 * Retrieve the name of the cache
	 * 
	 * @return Name of the cache
	 */
	String name();

	/**
	 * Get the value for the key
	 * 
	 * @param key   Key in the cache
	 * @return value of the key
	 */
	V get(K key);

    /**
     * Set the value for the key
     * 
     * @param key   Key in the cache
     * @param value Value for the key
     */
	void set(K key, V value);

	/**
	 * Check the key is available in cache
	 * 
	 * @param key   Key for which the check has to performed
	 * @return boolean specifying of the key is available in cache
	 */
	boolean has(K key);
	
	/**
	 * Flush all the data in the cache
	 */
	void flush();
	
	/**
	 * Invalidate the cache for specific key
	 * 
	 * @param key   Key which has to be invalidated
	 */
	void invalidate(K key);

	/**
	 * Retrieve the cache using the <code>CacheManager</code>
	 * 
	 * @return Generic implementation of the cache
	 */
	default<T extends Cache<K, V>> T getCache() {
		// The cache is resolved through the CacheManager by name, so this returns whatever
		// instance was registered under name(), not necessarily this object.
		String cacheName = name();
		// The cast to T is unchecked, so a wrong type shows up as a ClassCastException at the
		// caller.
		return CacheManager.getInstance().getCache(cacheName);
	}
}
