/*
 * Serves the example's users from a map loaded once from a classpath JSON resource and keyed by
 * user name, and answers the library's cache operations directly on that map. The current user is
 * found through the request that the library's thread-local holds for the running thread. Outside
 * a request, or when the header names no known user, the current user is null.
 */
package com.selsatec.base.example;

import com.selsatec.base.authentication.UserPrivilege;
import com.selsatec.base.authentication.logic.IAppUserPrivilegeCache;
import com.selsatec.base.thread.EvaRequest;
import com.selsatec.base.thread.EvaThreadLocal;
import com.selsatec.base.util.JsonUtil;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * The users of the example, read from a JSON file of user name to email and roles. The current
 * user is the one the request names in its X-User header; without the header there is none.
 */
public class ExampleUserCache implements IAppUserPrivilegeCache<ExampleUserCache.User> {

	public static final String USER_HEADER = "X-User";

	private final Map<String, User> users;

	public ExampleUserCache(String usersFile) {
		// The leading slash makes the name resolve from the classpath root rather than from this
		// class's package.
		users = JsonUtil.fromStream(ExampleUserCache.class.getResourceAsStream("/" + usersFile),
				new TypeReference<Map<String, User>>() {});
	}

	@Override
	public String name() {
		return NAME;
	}

	@Override
	public User get(String key) {
		return users.get(key);
	}

	@Override
	public void set(String key, User value) {
		users.put(key, value);
	}

	@Override
	public boolean has(String key) {
		return users.containsKey(key);
	}

	@Override
	public void flush() {
		users.clear();
	}

	@Override
	public void invalidate(String key) {
		users.remove(key);
	}

	@Override
	public User getCurrentUser() {
		EvaRequest request = EvaThreadLocal.getEvaRequest();
		// Any of these links may be missing outside a servlet request, and any gap means there is
		// no current user.
		if (null == request || null == request.get() || null == request.get().getServletRequest()) {
			return null;
		}
		String userName = ((HttpServletRequest) request.get().getServletRequest()).getHeader(USER_HEADER);
		return null == userName ? null : get(userName);
	}

	@Override
	public User getCurrentUser(boolean application) {
		// The application flag makes no difference here.
		return getCurrentUser();
	}

	public static class User implements UserPrivilege {
		private String email;
		private List<String> userRoles;

		@Override
		public String getEmail() {
			return email;
		}

		public void setEmail(String email) {
			this.email = email;
		}

		@Override
		public List<String> getUserRoles() {
			return userRoles;
		}

		public void setUserRoles(List<String> userRoles) {
			this.userRoles = userRoles;
		}
	}
}
