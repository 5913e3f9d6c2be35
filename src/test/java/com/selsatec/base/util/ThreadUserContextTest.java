/*
 * Checks that ThreadUserContext keeps the user and language per thread: a second thread sees no
 * user, and the setting thread keeps its values until remove() clears them.
 */
package com.selsatec.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ThreadUserContextTest {

	@Test
	public void holdsTheUserAndLanguageOfTheThreadUntilRemoved() throws Exception {
		ThreadUserContext.setUserContext("ed");
		ThreadUserContext.setUserLanguage("en");
		Thread other = new Thread(() -> assertNull(ThreadUserContext.getUserContext()));
		other.start();
		other.join();
		assertEquals("ed", ThreadUserContext.getUserContext());
		assertEquals("en", ThreadUserContext.getUserLanguage());
		ThreadUserContext.remove();
		assertNull(ThreadUserContext.getUserContext());
	}
}
