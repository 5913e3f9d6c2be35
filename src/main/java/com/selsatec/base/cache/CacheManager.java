package com.selsatec.base.cache;

import com.selsatec.base.exception.AlreadyExistsException;
import com.selsatec.base.factory.DefaultHolder;
import com.selsatec.base.factory.SingletonGenerator;
import com.selsatec.base.logger.Logger;
import com.selsatec.base.logger.LoggerFactory;

/**
 * Singleton manager which holds the registered cache instances by their name
 */
public class CacheManager {
	
	/**
     * Logger for this class
     */
	private static final Logger LOGGER = LoggerFactory.getLogger(CacheManager.class);
	
	/**
     * Singleton instance of the cacheManager
     */
	private static final SingletonGenerator.Singleton<CacheManager> singleton = new SingletonGenerator.Singleton<>();

	/**
     * Holder of the cache with defined name
     */
	private final SingletonGenerator.Holder<String, Cache<?, ?>> cacheList = new DefaultHolder<>();
	
	
	/**
     * Constructor for the CacheManager class
     */
    private CacheManager() {
    }
    
    /**
	 * Get the instance of the CacheManager class.
	 * Implementation of the synchronized instance generation
	 * 
	 * @return <code>CacheManager</code> instance class
	 */
	public static CacheManager getInstance() {
		// The factory runs only when no instance exists yet, and later calls return the same
		// CacheManager.
		return SingletonGenerator.getSingleton(singleton, singleton -> {
			LOGGER.debug("Generating the instance for the cachemanager");
			return new CacheManager();
		});
	}
    
	
	/**
	 * Retrieve the cache using the name
	 * 
	 * @param cacheName Name of the cache
	 * @return Generic implementation of the cache
	 */
	public<T extends Cache<?, ?>> T getCache(String cacheName) {
		// This is an unchecked cast. The caller picks T, and a mismatch fails where the result is
		// assigned.
		return (T) cacheList.get(cacheName);
	}
	
	/**
	 * Register a new cache instance using the <code>Cache</code> interface
	 * 
	 * @param cache    Cache class implementation of <code>Cache</code>
	 */
	public void registerCache(Cache cache) {
		String cacheName = cache.name();
		// Cache names must be unique. A second cache under the same name is rejected and the first
		// stays registered.
		if(null != cacheList.get(cacheName)) {
			throw new AlreadyExistsException("Cache", cacheName);
		}
		cacheList.set(cacheName, cache);
	}
	
	/**
	 * Register cache instances using the <code>Cache</code> interface
	 * 
	 * @param cache    Cache class implementation of <code>Cache</code>
	 * @param caches   Further caches which have to be registered
	 */
	public void register(Cache cache, Cache ...caches) {
		// Caches are registered one at a time with no rollback, so if a later cache clashes, the
		// earlier ones remain registered.
		registerCache(cache);
		if(null == caches || 0 == caches.length) {
			return;
		}
		for(Cache otherCache: caches) {
			registerCache(otherCache);
		}
	}
}
