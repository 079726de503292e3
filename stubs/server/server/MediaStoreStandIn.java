/*
 * Stand-in for the device's media provider (MediaStore): the platform asks it to scan a file when
 * an intent hands a file URI to another app, as the camera's output is; it answers with the file's
 * own URI.
 */
package server;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

import org.robolectric.Robolectric;

public class MediaStoreStandIn extends ContentProvider {
    public static void install() {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
    }

    /**
     * Every method name gets this answer, and the file need not exist; the device's provider scans
     * the file and answers with a content: URI.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
        return out;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
