/*
 * Base for loaders whose data comes from one InputStream rather than a named file. The constructor
 * stores the stream and calls load at once. loadMap hands the stream to the subclass parse and
 * closes it whether or not parsing succeeds, so a stream can be read only once.
 */
package com.selsatec.base.loader.stream;

import com.selsatec.base.exception.InternalException;
import com.selsatec.base.exception.OperationNotSupported;
import com.selsatec.base.loader.MapConfigLoader;
import com.selsatec.base.logger.Logger;
import com.selsatec.base.logger.LoggerFactory;
import com.selsatec.base.util.IOUtils;

import java.io.InputStream;
import java.util.Map;

public abstract class StreamConfigLoader<K, V> extends MapConfigLoader<K, V> {

    private static final Logger LOGGER = LoggerFactory
	            .getLogger(StreamConfigLoader.class);

    private InputStream stream;

    public StreamConfigLoader(InputStream stream) {
		this.stream = stream;
		load();
    }

    @Override
    public Map<K, V> loadMap() {
		try {
            // A null stream is reported, like a parse failure, as LOAD_CONFIG_STREAM_FAILED.
            if (null == stream) {
                throw new NullPointerException("Invalid stream ");
            }
            return parse(stream);
        } catch (Exception e) {
            LOGGER.error("Error loading the stream ", e);
            throw new InternalException("LOAD_CONFIG_STREAM_FAILED", e);
        } finally {
            IOUtils.close(stream);
            loading = false;
        }

    }

    /**
     * A consumed stream cannot be read again, so clearing is refused with OperationNotSupported.
     */
    @Override
    public void clear() {

		throw new OperationNotSupported("STREAM_CONFIG_CANNOT_CLEARED",
						StreamConfigLoader.class,
						"Clear Not supported in the stream config loader");
    }

    protected abstract Map<K, V> parse(InputStream stream);
}
