/*
 * Cache from String keys to Object values, registered under NAME, with typed getters.
 */
package com.selsatec.base.appconfiguration;

import com.selsatec.base.cache.Cache;

public interface IAppConfigurationCache extends Cache<String, Object> {
    String NAME = "AppConfiguration";

    String getAsString(String key);
    Long getAsLong(String key);
    Boolean getAsBoolean(String key);

}
