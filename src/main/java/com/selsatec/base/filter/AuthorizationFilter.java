package com.selsatec.base.filter;

import com.selsatec.base.authentication.UserPrivilege;
import com.selsatec.base.authentication.logic.IAppUserPrivilegeCache;
import com.selsatec.base.cache.CacheManager;
import com.selsatec.base.exception.NoAuthenticatedUserException;
import com.selsatec.base.util.ServiceAccessCheckUtil;

import java.io.IOException;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;

/**
 * Checks that a user is logged in and that the user's roles allow the request
 *
 */
public class AuthorizationFilter implements ContainerRequestFilter {

	@Override
	public void filter(ContainerRequestContext requestContext) throws IOException {

		@SuppressWarnings("unchecked")
		final IAppUserPrivilegeCache<UserPrivilege> userPrivilegeCache = (IAppUserPrivilegeCache<UserPrivilege>) CacheManager
				.getInstance().getCache("ApplicationUser");

		// The user comes from the "ApplicationUser" cache. A missing user stops the request before
		// any role check.
		UserPrivilege userPrivilege = userPrivilegeCache.getCurrentUser();

		if (userPrivilege == null) {
			throw new NoAuthenticatedUserException("User not found");
		}

		// The result of this call is not used here. Any refusal has to come from the call itself,
		// by throwing or by aborting the request context.
		ServiceAccessCheckUtil.isAllowedRole(requestContext, userPrivilege.getUserRoles());
	}
}
