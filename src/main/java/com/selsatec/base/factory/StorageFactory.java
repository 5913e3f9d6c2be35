/*
 * Keeps one IStorage per PersistenceType in a static map. register stores a provider and
 * getProvider looks it up, so a type must be registered before it is requested.
 */
package com.selsatec.base.factory;

import com.selsatec.base.dal.providers.PersistenceType;
import com.selsatec.base.exception.InternalException;
import com.selsatec.base.logger.Logger;
import com.selsatec.base.logger.LoggerFactory;
import com.selsatec.base.storage.providers.IStorage;

import java.util.HashMap;
import java.util.Map;

public class StorageFactory {
	private static final Logger LOGGER = LoggerFactory.getLogger(StorageFactory.class);
	private static Map<PersistenceType, IStorage> providers = new HashMap<>();

	/**
	 * There is no default: an unregistered type throws STORAGE_PROVIDER_NOT_CONFIGURED.
	 */
	public static IStorage getProvider(PersistenceType type) {
		IStorage storageProvider = providers.get(type);
		if (null == storageProvider) {
			LOGGER.error("Storage is not configured for the type {}", type);
			throw new InternalException("STORAGE_PROVIDER_NOT_CONFIGURED", type);
		}
		return storageProvider;
	}

	/**
	 * A duplicate type throws STORAGE_PROVIDER_ALREADY_EXISTS. A null provider is stored but reads
	 * as unregistered, both here and in getProvider.
	 */
	public static void register(PersistenceType type, IStorage provider) {
		IStorage storageProvider = providers.get(type);
		if (null != storageProvider) {
			LOGGER.error("Storage is already configured for the type {}", type);
			throw new InternalException("STORAGE_PROVIDER_ALREADY_EXISTS", type);
		}
		providers.put(type, provider);
	}
}
