/*
 * Copies files and streams and closes resources quietly. The file copy opens both streams, hands
 * them to the stream copy, which delegates to Apache Commons IO, and then closes both in finally
 * through close, where a closing error is only logged at debug level.
 */
package com.selsatec.base.util;

import com.selsatec.base.exception.InternalException;
import com.selsatec.base.logger.Logger;
import com.selsatec.base.logger.LoggerFactory;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtils {

	private static final Logger	LOGGER	= LoggerFactory.getLogger(IOUtils.class);

	public static void close(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (IOException ioe) {
			LOGGER.debug("Error closing the closable", ioe);
		}
	}

	public static boolean copy(File src, File dest) {
		if (!src.exists()) {
			return false;
		}

		InputStream srcstream = null;
		OutputStream deststream = null;
		try {
			// Resolving to the absolute file first gives a bare name such as out.txt a non-null
			// parent, so its directories can be created.
			dest.getAbsoluteFile().getParentFile().mkdirs();
			srcstream = new FileInputStream(src);
			deststream = new FileOutputStream(dest);
			copy(srcstream, deststream);
			return true;
		} catch (Exception e) {
			throw new InternalException("CLASS_NOT_FOUND");
		} finally {
			close(srcstream);
			close(deststream);
		}
	}

	public static boolean copy(InputStream srcstream, OutputStream deststream) {
		try {
			org.apache.commons.io.IOUtils.copy(srcstream, deststream);
			return true;
		} catch (Exception e) {
			throw new InternalException("CLASS_NOT_FOUND");
		}
	}
}
