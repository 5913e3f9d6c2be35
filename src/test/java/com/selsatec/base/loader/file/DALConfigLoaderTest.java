/*
 * Checks that when the DAL_INSTANCE_FILE system property points at a file naming a class that
 * cannot be found, get fails with LOAD_CONFIG_FILE_FAILED and a cause coded CLASS_NOT_FOUND.
 */
package com.selsatec.base.loader.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.selsatec.base.exception.InternalException;
import com.selsatec.base.util.ErrorCode;

import org.junit.Test;

public class DALConfigLoaderTest {

	@Test
	public void aFileNamingAnUnknownClassIsRefused() {
		System.setProperty("DAL_INSTANCE_FILE", "unknown-dal.json");
		try {
			DALConfigLoader.getInstance().get("DB");
			fail();
		} catch (InternalException e) {
			assertEquals(ErrorCode.LOAD_CONFIG_FILE_FAILED, e.getErrorCode());
			// The class lookup error is kept as the cause rather than replacing the outer code.
			assertEquals(ErrorCode.CLASS_NOT_FOUND, ((InternalException) e.getCause()).getErrorCode());
		}
	}
}
