/*
 * Checks that a classpath properties file is read and a key returns its raw comma-separated value.
 */
package com.selsatec.base.loader.file;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PropertiesFileLoaderTest {

	@Test
	public void readsAPropertiesFileOfTheClasspath() {
		assertEquals("serialVersionUID,skipFieldsForValidation",
				new PropertiesFileLoader("bean.properties").get("non_persistent_fields"));
	}
}
