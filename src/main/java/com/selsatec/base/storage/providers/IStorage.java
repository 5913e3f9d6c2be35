/*
 * A storage contract for uploading from an input stream and for obtaining input or output streams,
 * each directed by storage options.
 */
package com.selsatec.base.storage.providers;

import java.io.InputStream;
import java.io.OutputStream;

public interface IStorage {

    public Object upload(InputStream inputStream, StorageOptions option);

    public InputStream stream(StorageOptions option);

    public OutputStream download(StorageOptions option);

}
