/*
 * Registers a stubbed storage for the FILES type, then checks that lookup returns that same
 * object. A second registration for the type is refused, and a type with no storage, here DB, is
 * refused too.
 */
package com.selsatec.base.factory;

import static com.selsatec.base.TestApp.assertRefused;
import static org.junit.Assert.assertSame;

import com.selsatec.base.TestApp;
import com.selsatec.base.dal.providers.PersistenceType;
import com.selsatec.base.storage.providers.IStorage;
import com.selsatec.base.util.ErrorCode;

import org.junit.Test;

public class StorageFactoryTest {

	@Test
	public void registersOneStoragePerType() {
		IStorage files = TestApp.stub(IStorage.class);
		StorageFactory.register(PersistenceType.FILES, files);
		assertSame(files, StorageFactory.getProvider(PersistenceType.FILES));
		assertRefused(ErrorCode.STORAGE_PROVIDER_ALREADY_EXISTS, () -> StorageFactory.register(PersistenceType.FILES, files));
		assertRefused(ErrorCode.STORAGE_PROVIDER_NOT_CONFIGURED, () -> StorageFactory.getProvider(PersistenceType.DB));
	}

}
