/*
 * Abstract business logic for one AppConfiguration subtype, built on BaseBusinessLogic.
 */
package com.selsatec.base.appconfiguration;

import com.selsatec.base.dal.providers.PersistenceType;
import com.selsatec.base.logic.BaseBusinessLogic;

public abstract class BaseAppConfigurationBL<T extends AppConfiguration> extends BaseBusinessLogic<T> implements IBaseAppConfigurationBL<T> {

    public BaseAppConfigurationBL(Class<T> modelClass) {
        // The model class is passed straight up to BaseBusinessLogic.
        super(modelClass);
    }

    @Override
    public PersistenceType[] getOtherPersistenceTypes() {
        // A new empty array is returned on each call.
        return new PersistenceType[0];
    }


}
