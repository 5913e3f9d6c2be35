/*
 * Describes a stored item through an id and a map of meta information keyed by Options.
 */
package com.selsatec.base.storage.providers;

import java.util.Map;

public interface StorageOptions {

    public String getId();

    public Map<Options, Object> getMetaInfo();

}
