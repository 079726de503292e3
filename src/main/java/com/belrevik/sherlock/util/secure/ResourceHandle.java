/*
 * Opens a named raw resource and decrypts all of its content into memory in one step. open must be
 * called before getBytes, which returns null until then, and before close, which closes the
 * underlying stream. open returns this so calls can chain.
 */
package com.belrevik.sherlock.util.secure;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class ResourceHandle {
    private Context context;
    private String resourceName;
    private InputStream stream;
    private byte[] bytes;

    public ResourceHandle(Context context, String resourceName) {
        this.context = context;
        this.resourceName = resourceName;
    }

    public ResourceHandle open() {
        stream = SecureResources.openRawResource(context, resourceName);
        bytes = SecureResources.decryptStream(stream);
        return this;
    }

    public byte[] getBytes() {
        return this.bytes;
    }

    public void close() throws IOException {
        stream.close();
    }
}
