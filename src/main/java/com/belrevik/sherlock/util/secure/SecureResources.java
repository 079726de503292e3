/*
 * Loads encrypted raw resources. openRawResource finds a raw resource by name, and decryptStream
 * reads the whole stream and decrypts it with a Keyczar Crypter. loadJsonResource and
 * parseResource use ResourceHandle to turn the decrypted bytes into a JSONObject or a plist tree.
 * The Crypter is built from KeyReader on first use and cached in a static field. Checked JSON, I/O
 * and Keyczar errors are rethrown as RuntimeException.
 */
package com.belrevik.sherlock.util.secure;

import android.content.Context;
import android.content.res.Resources;

import com.dd.plist.NSObject;
import com.dd.plist.PropertyListParser;
import com.belrevik.sherlock.util.AppUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;
import org.keyczar.Crypter;
import org.keyczar.exceptions.KeyczarException;

public class SecureResources {
    private static Crypter crypter;

    public static InputStream openRawResource(Context context, String name) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 for an unknown name, and openRawResource then throws
        // Resources.NotFoundException.
        int id = resources.getIdentifier(name, "raw", context.getPackageName());
        return resources.openRawResource(id);
    }

    public static JSONObject loadJsonResource(Context context, String name) {
        ResourceHandle handle = new ResourceHandle(context, name);
        handle.open();
        try {
            // Decodes with the platform default charset, which on Android is UTF-8, the same
            // encoding decryptStream produced.
            String s = new String(handle.getBytes());
            JSONObject root = new JSONObject(s);
            handle.close();
            return root;
        } catch (JSONException ex) {
            throw new RuntimeException(ex);
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }

    }

    public static byte[] decryptStream(InputStream stream) {
        try {
            // The stream's full content goes to Crypter.decrypt as text, and the returned
            // plaintext is encoded back into UTF-8 bytes.
            return getCrypter().decrypt(AppUtil.readAll(stream)).getBytes(Charset.forName("UTF-8"));
        } catch (KeyczarException ex) {
            throw new RuntimeException(ex);
        }
    }

    public static Crypter getCrypter() {
        // Built on first use, so keys are read only when a resource is first decrypted.
        if (crypter == null) {
            try {
                crypter = new Crypter(new KeyReader());
            } catch (KeyczarException ex) {
                throw new RuntimeException(ex);
            }
        }

        return crypter;
    }

    public static NSObject parseResource(final Context context, final String resourceName) {
        ResourceHandle handle = new ResourceHandle(context, resourceName).open();
        try {
            // Any exception from opening, decrypting, parsing or closing is rethrown as a
            // RuntimeException.
            final NSObject tree = PropertyListParser.parse(handle.getBytes());
            handle.close();
            return tree;
        }
        catch (final Exception ex) {
            throw new RuntimeException(ex);
        }
    }
}
