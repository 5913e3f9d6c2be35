package com.selsatec.base.appconfiguration;

import com.selsatec.base.loader.IBaseApplicationConfigLoader;
import com.selsatec.base.logic.ICRUDOperation;

/**
 * Combines the config-loader and CRUD contracts for one AppConfiguration type.
 */
public interface IBaseAppConfigurationBL<T extends AppConfiguration> extends IBaseApplicationConfigLoader<T>, ICRUDOperation<T> {

}
