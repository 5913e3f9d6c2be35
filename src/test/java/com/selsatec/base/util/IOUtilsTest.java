/*
 * Checks that IOUtils.copy creates missing parent folders of the target, copies the bytes, returns
 * false for a missing source, and also copies to a bare relative name that has no parent folder.
 */
package com.selsatec.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IOUtilsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void copiesAFileIntoNewFolders() throws Exception {
		File source = folder.newFile("books.txt");
		Files.write(source.toPath(), "Emma".getBytes(StandardCharsets.UTF_8));
		File target = new File(folder.getRoot(), "copy/of/books.txt");
		assertTrue(IOUtils.copy(source, target));
		assertEquals("Emma", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
		assertFalse(IOUtils.copy(new File(folder.getRoot(), "missing"), target));
		// A relative name resolves against the working directory, so the finally block removes it
		// even if an assertion fails.
		File here = new File("books-copy.txt");
		try {
			assertTrue(IOUtils.copy(source, here));
			assertEquals("Emma", new String(Files.readAllBytes(here.toPath()), StandardCharsets.UTF_8));
		} finally {
			here.delete();
		}
	}
}
