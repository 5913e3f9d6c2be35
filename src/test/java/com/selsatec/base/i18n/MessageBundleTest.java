/*
 * Checks that message lookup returns the bundle text for a known key and the key itself for an
 * unknown one, and that a bundle which cannot load fails with a coded error.
 */
package com.selsatec.base.i18n;

import static com.selsatec.base.TestApp.assertRefused;
import static org.junit.Assert.assertEquals;

import com.selsatec.base.util.ErrorCode;

import org.junit.Test;

public class MessageBundleTest {

	@Test
	public void givesTheMessageOfAKeyOrTheKeyItself() {
		assertEquals("Saving in {0} failed", MessageBundle.getMessage("default_error_messages", ErrorCode.SAVE_FAILED));
		assertEquals("NO_SUCH_KEY", MessageBundle.getMessage("default_error_messages", "NO_SUCH_KEY"));
	}

	@Test
	public void aMissingBundleIsRefused() {
		// The single-argument lookup resolves its own bundle, and here that load fails with
		// RESOURCE_BUNDLE_lOAD_FAILED.
		assertRefused(ErrorCode.RESOURCE_BUNDLE_lOAD_FAILED, () -> MessageBundle.getMessage("Greeting"));
	}
}
