/*
 * An empty marker type, used as the key type of the storage meta-information map.
 */
package com.selsatec.base.storage.providers;

public interface Options {

}
