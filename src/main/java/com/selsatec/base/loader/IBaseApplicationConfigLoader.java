/*
 * Contract for loading a list of entries from arbitrary arguments.
 */
package com.selsatec.base.loader;

import java.util.List;

public interface IBaseApplicationConfigLoader<T> {

	List<T> loadToTable(Object... t);

}
