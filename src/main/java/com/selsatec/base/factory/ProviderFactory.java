/*
 * Supplies persistence providers in two independent ways. The getInstance overloads resolve a
 * class directly, or by key through DALConfigLoader, and return a proxy that is cached once per
 * class in a shared holder. getProvider returns whatever object was earlier stored by register for
 * a PersistenceType, in a separate map. So register must run before getProvider, and nothing links
 * the two stores.
 */
package com.selsatec.base.factory;

import com.selsatec.base.dal.providers.IPersistenceProvider;
import com.selsatec.base.dal.providers.PersistenceType;
import com.selsatec.base.exception.InternalException;
import com.selsatec.base.exception.ProxyInterfaceNotKnown;
import com.selsatec.base.handler.EvaProviderInvocationHandler;
import com.selsatec.base.loader.file.DALConfigLoader;
import com.selsatec.base.logger.Logger;
import com.selsatec.base.logger.LoggerFactory;
import com.selsatec.base.model.BaseModel;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.ClassUtils;

public class ProviderFactory {
	private static final Logger LOGGER = LoggerFactory.getLogger(ProviderFactory.class);

	/**
	 * The holder is keyed by the provider class, so every lookup path that resolves to the same
	 * class shares one proxy.
	 */
	private static final SingletonGenerator.Holder holder = new InstanceHolder();
	/**
	 * Holds only the providers added through register, with at most one per PersistenceType.
	 */
	private static Map<PersistenceType, IPersistenceProvider<?>> providers = new HashMap<>();

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static <T extends IPersistenceProvider<?>> T getInstance(Class<T> clazz, Object... args) {
		if (null == clazz) {
			LOGGER.error("Interface should be provided for creating instances");
			throw new InternalException("PROXY_CLASS_IS_NULL");
		}
		// args matter only on the first call for a class. A later call with different args still
		// returns the proxy cached from the first call.
		return (T) SingletonGenerator.getSingleton(holder, clazz, (instclazz) -> {
			LOGGER.debug("Creating singleton instance for the class {}", clazz);
			return createInstance(clazz, args);
		});
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static <T> T createInstance(Class<T> clazz, Object... args) {
		// Only the interfaces found by ClassUtils.getAllInterfaces are used here, and the handler
		// is EvaProviderInvocationHandler rather than the one InstanceFactory uses.
		Class[] genericInterfaces = ClassUtils.getAllInterfaces(clazz).toArray(new Class[0]);
		if (null == genericInterfaces || genericInterfaces.length == 0) {
			throw new ProxyInterfaceNotKnown("INVALID_CLASS_HIERARCHY", clazz.getName(),
					"Class " + clazz + " should implement an interface which defines its functionalities");
		}
		return (T) Proxy.newProxyInstance(clazz.getClassLoader(), genericInterfaces,
				new EvaProviderInvocationHandler<>(clazz, args));
	}

	public static <T extends BaseModel> IPersistenceProvider<T> getInstance(PersistenceType persistenceType,
			Object... args) {
		// The configuration key is the enum constant's name, so PersistenceType.DB looks up "DB".
		// A null type throws NullPointerException from name() before the lookup.
		Class<IPersistenceProvider<T>> clazz = (Class<IPersistenceProvider<T>>) (Class<?>) DALConfigLoader.getInstance()
				.get(persistenceType.name());
		if (null == clazz) {
			throw new InternalException("DAL_CLASS_NOT_CONFIGURED", persistenceType.name());
		}
		return getInstance(clazz, args);
	}

	public static <T extends BaseModel> IPersistenceProvider<T> getInstance(String classKey, Object... args) {
		// The double cast through Class<?> turns the raw configured class into a typed Class. Its
		// real type is not checked until a provider method is called.
		Class<IPersistenceProvider<T>> clazz = (Class<IPersistenceProvider<T>>) (Class<?>) DALConfigLoader.getInstance()
				.get(classKey);
		if (null == clazz) {
			LOGGER.info("Class {} is not configured in the dal configuration", classKey);
			throw new InternalException("DAL_CLASS_NOT_CONFIGURED", classKey);
		}
		return getInstance(clazz, args);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static <T extends BaseModel> IPersistenceProvider<T> getProvider(PersistenceType type) {
		IPersistenceProvider<T> iPersistenceProvider = (IPersistenceProvider<T>) providers.get(type);
		if (null == iPersistenceProvider) {
			LOGGER.error("Provider is not registered for the persistence Type {}", type);
			throw new InternalException("PROVIDER_NOT_CONFIGURED", type);
		}
		return iPersistenceProvider;
	}

	// Defaults to the DB provider
	@SuppressWarnings({ "unchecked" })
	public static <T extends BaseModel> IPersistenceProvider<T> getProvider() {
		return ProviderFactory.<T>getProvider(PersistenceType.DB);
	}

	/**
	 * The first registration for a type wins, and a second one throws PROVIDER_ALREADY_EXISTS.
	 * Registering a null provider stores null, which the null check then treats as absent, so a
	 * later register succeeds.
	 */
	public static <T extends BaseModel> void register(PersistenceType type, IPersistenceProvider<T> provider) {
		IPersistenceProvider<?> iPersistenceProvider = providers.get(type);
		if (null != iPersistenceProvider) {
			LOGGER.error("Provider is already registered for the persistence Type {} - {}", type,
					iPersistenceProvider.getClass().getName());
			throw new InternalException("PROVIDER_ALREADY_EXISTS", type);
		}
		LOGGER.info("Registering provider for the persistence Type {}", type);
		providers.put(type, provider);
	}
}
