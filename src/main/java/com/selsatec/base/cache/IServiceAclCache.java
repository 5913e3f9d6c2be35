package com.selsatec.base.cache;

import java.util.List;

/**
 * This the IServiceAclCache interface which shall be used to provide the information to validate the incoming
 * requests are authorized or not
 */
public interface IServiceAclCache extends Cache<String, List<String>> {
	
	/**
	 * Name of the cache
	 */
	String NAME = "ServiceAcl";
}
