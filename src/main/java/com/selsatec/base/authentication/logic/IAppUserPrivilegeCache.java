package com.selsatec.base.authentication.logic;

import com.selsatec.base.authentication.UserPrivilege;
import com.selsatec.base.cache.Cache;

/**
 * This the UserPrivilege holder interface which shall be used to provide the information to validate the incoming
 * requests are authorized or not
 */
public interface IAppUserPrivilegeCache<T extends UserPrivilege> extends Cache<String, T> {
	
	/**
	 * Name of the cache
	 */
	String NAME = "ApplicationUser";
	
	/**
	 * Retrieve the current user logged-in context
	 * 
	 * @return Type class that extends the <code>UserPrivilige</code>
	 */
	T getCurrentUser();

    /**
     * Retrieve the current user logged-in context
     * 
     * @param application Flag passed to the implementation when resolving the current user
     * @return Type class that extends the <code>UserPrivilige</code>
     */
	T getCurrentUser(boolean application);
}
