package com.selsatec.base.util;

import com.selsatec.base.cache.CacheManager;
import com.selsatec.base.cache.IServiceAclCache;

import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.lang3.StringUtils;

public class ServiceAccessCheckUtil {

	private static final String		OPEN_CURLY_BRACES		= "{";
	private static final String		CLOSE_CURLY_BRACES	= "}";
	private static final String		PATH_SEPERATOR			= "/";
	private static final String		KEY_SEPERATOR			= "_$_";
	private static final String		UNDERSCORE				= "_";

	// Root service paths for which the ACL check is skipped.
	private static final List<String>	SKIP_CHECK_FOR_PATHS;
	
	static {
		SKIP_CHECK_FOR_PATHS = new ArrayList<>();
		SKIP_CHECK_FOR_PATHS.add("configuration");
	}

	private ServiceAccessCheckUtil() {
		// Private constructor.
	}

	/**
	 * A null role list, or an empty root path or method, denies access. Roots in
	 * SKIP_CHECK_FOR_PATHS are allowed without a cache lookup.
	 */
	private static boolean isAllowedRole(String rootServicePath, String httpMethod, String methodUrl, List<String> userRoles) {

		if (StringUtils.isEmpty(rootServicePath) || StringUtils.isEmpty(httpMethod) || userRoles == null) {
			return false;
		}

		if (SKIP_CHECK_FOR_PATHS.contains(rootServicePath))
			return true;

		String key = buildUniqueKey(rootServicePath, httpMethod, methodUrl);

		IServiceAclCache serviceAclCache = CacheManager.getInstance().getCache(IServiceAclCache.NAME);
		List<String> allowedRoles = serviceAclCache.get(key);

		return process(allowedRoles, userRoles);
	}

	/**
	 * Access is granted when the user holds at least one allowed role. Having no configured roles
	 * denies access.
	 */
	private static boolean process(List<String> allowedRoles, List<String> userRoles) {
		if (allowedRoles == null || allowedRoles.size() == 0) {
			// This will deny access to the service path, if there are no roles allowed
			return false;
		}

		for (String allowedRole : allowedRoles) {

			if (userRoles.contains(allowedRole))
				return true;
		}
		return false;
	}

	/**
	 * Rebuilds the templated path used in the cache key. For example, "orders/123/items" with
	 * id=123 gives root "orders" and "/{id}/items".
	 */
	public static boolean isAllowedRole(ContainerRequestContext requestContext, List<String> userRoles) {
		MultivaluedMap<String, String> pathParams = requestContext.getUriInfo().getPathParameters();

		String path = requestContext.getUriInfo().getPath();
		String rootPath = getRootPath(requestContext.getUriInfo().getPath());
		if (!path.equals(rootPath)) {
			path = path.substring(rootPath.length(), path.length());
		}
		for (String key : pathParams.keySet()) {
			String value = pathParams.get(key).get(0);
			// Only the first whole segment equal to the value is replaced, so a value that also
			// occurs inside another segment or another parameter's value leaves those alone.
			path = StringUtils.removeEnd(StringUtils.replaceOnce(path + PATH_SEPERATOR, PATH_SEPERATOR + value + PATH_SEPERATOR,
					PATH_SEPERATOR + OPEN_CURLY_BRACES + key + CLOSE_CURLY_BRACES + PATH_SEPERATOR), PATH_SEPERATOR);
		}

		return isAllowedRole(rootPath, requestContext.getMethod(), path, userRoles);
	}

	/**
	 * Returns the text before the first '/', or the whole path if there is none.
	 */
	private static String getRootPath(String path) {
		if (path.contains(PATH_SEPERATOR)) {
			path = path.split(PATH_SEPERATOR)[0];
		}

		return path;
	}

	public enum HTTPMethod {
		post,
		get,
		put,
		delete
	}

	/**
	 * build key for storing in cache store
	 * 
	 * @param rootServicePath
	 * @param httpMethod
	 * @param url
	 * @return
	 */
	public static String buildUniqueKey(String rootServicePath, String httpMethod, String url) {

		// For example, ("orders", "GET", "/{id}/items") gives "orders_get__$_{id}_$_items". The
		// URL is left out when it is empty, "/" or the root itself, which gives "orders_get".
		StringJoiner stringJoiner = new StringJoiner(UNDERSCORE).add(rootServicePath).add(httpMethod.toLowerCase());

		if (StringUtils.isNotEmpty(url) && !url.equals(PATH_SEPERATOR) && !url.equals(rootServicePath)) {
			stringJoiner.add(url);
		}

		return stringJoiner.toString().replace(PATH_SEPERATOR, KEY_SEPERATOR);
	}
}
