/*
 * Looks up localized message text by code from Java resource bundles and caches each loaded bundle
 * per name and locale. The public getMessage overloads pick a bundle name and a locale; Messages
 * is used when no name is given, and the JVM default locale when the locale is absent or null.
 * loadResourceBundle then finds or loads the bundle, and the private getMessage reads the key from
 * it. A missing key does not throw; the code itself comes back. A bundle that cannot be loaded
 * does throw.
 */
package com.selsatec.base.i18n;

import com.selsatec.base.exception.BaseEvaException;
import com.selsatec.base.exception.BundleNotFoundException;
import com.selsatec.base.logger.Logger;
import com.selsatec.base.logger.LoggerFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

public class MessageBundle {

	private final static Logger LOGGER = LoggerFactory.getLogger(MessageBundle.class);

	private static final String DEFAULT_BUNDLE = "Messages";

	/**
	 * Cache keyed by bundle name, then locale; a loaded bundle stays here for the life of the
	 * class. Both levels are synchronized maps, as threads read and fill them at once.
	 */
	private static Map<String, Map<Locale, ResourceBundle>> bundlesList = Collections.synchronizedMap(new HashMap<>());

	private static ResourceBundle loadResourceBundle(String bundleName) {
		return loadResourceBundle(bundleName, Locale.getDefault());
	}

	private static ResourceBundle loadResourceBundle(String bundleName, Locale locale) {
		Map<Locale, ResourceBundle> resourceBundles = bundlesList.get(bundleName);
		if (null != resourceBundles) {
			ResourceBundle resourceBundle = resourceBundles.get(locale);
			if (null != resourceBundle) {
				return resourceBundle;
			}
		} else {
			// putIfAbsent followed by get means two threads racing to create the inner map both
			// end up using the same one.
			bundlesList.putIfAbsent(bundleName, Collections.synchronizedMap(new HashMap<>()));
			resourceBundles = bundlesList.get(bundleName);
		}
		// The check is repeated under the class lock so that two threads missing the same bundle
		// load it only once; the check above skips the lock on a cache hit.
		synchronized (MessageBundle.class) {
			ResourceBundle resourceBundle = resourceBundles.get(locale);
			if (null != resourceBundle) {
				return resourceBundle;
			}
			resourceBundle = MessageBundle.getBundle(bundleName, locale);
			resourceBundles.put(locale, resourceBundle);
			return resourceBundle;
		}
	}

	private static ResourceBundle getBundle(String bundleName, Locale locale) {
		try {
			return ResourceBundle.getBundle(bundleName, locale);
		} catch (BaseEvaException e) {
			throw e;
		} catch (Exception e) {
			LOGGER.error("Error loading the bundle " + bundleName, e);
			throw new BundleNotFoundException("RESOURCE_BUNDLE_lOAD_FAILED", e, bundleName,
					locale.getCountry(), locale.getLanguage());
		}

	}

	public static String getMessage(String message) {
		ResourceBundle bundle = loadResourceBundle(DEFAULT_BUNDLE);
		return getMessage(message, bundle);
	}

	public static String getMessage(String bundleName, String message) {
		return getMessage(bundleName, message, Locale.getDefault());
	}

	public static String getMessage(String bundleName, String message, Locale locale) {
		ResourceBundle bundle = loadResourceBundle(bundleName, null == locale ? Locale.getDefault() : locale);
		return getMessage(message, bundle);
	}

	private static String getMessage(String message, ResourceBundle bundle) {
		try {
			return bundle.getString(message);
		} catch (Exception e) {
			LOGGER.error("Message for the code `{}` is not available in the resource bundle", message);
			// An untranslated key shows up as its code: a missing GREETING is returned as
			// GREETING.
			return message;
		}
	}

}
