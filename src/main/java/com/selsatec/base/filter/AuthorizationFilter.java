package com.selsatec.base.filter;

import com.selsatec.base.authentication.UserPrivilege;
import com.selsatec.base.authentication.logic.IAppUserPrivilegeCache;
import com.selsatec.base.cache.CacheManager;
import com.selsatec.base.exception.ForbiddenAccessException;
import com.selsatec.base.exception.NoAuthenticatedUserException;
import com.selsatec.base.util.ErrorCode;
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

		final IAppUserPrivilegeCache<UserPrivilege> userPrivilegeCache = CacheManager.getInstance()
				.getCache(IAppUserPrivilegeCache.NAME);

		// The user comes from the "ApplicationUser" cache. A missing user stops the request before
		// any role check.
		UserPrivilege userPrivilege = userPrivilegeCache.getCurrentUser();

		if (userPrivilege == null) {
			throw new NoAuthenticatedUserException("User not found");
		}

		// The service ACL decides; a user with none of the allowed roles is refused.
		if (!ServiceAccessCheckUtil.isAllowedRole(requestContext, userPrivilege.getUserRoles())) {
			throw new ForbiddenAccessException(ErrorCode.USER_ACCESS_FORBIDDEN_REQUEST, userPrivilege.getEmail());
		}
	}
}
