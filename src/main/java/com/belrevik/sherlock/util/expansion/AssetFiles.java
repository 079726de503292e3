/*
 * Opens files from the APK assets under a "main/" prefix, as streams or file descriptors, and
 * tests whether an asset exists by opening and closing it. A missing asset surfaces as an
 * undeclared FileNotFoundException, which assetExists turns into false; other I/O errors become
 * RuntimeException.
 */
package com.belrevik.sherlock.util.expansion;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class AssetFiles {
	public static boolean assetExists(Context context, String filePath) {
		boolean exists = false;

		try {
			openAsset(context, filePath).close();
			exists = true;
		} catch (FileNotFoundException e) {
			// not found
		} catch (IOException e) {
			throw new RuntimeException(e);
		}

		return exists;
	}

	public static InputStream openAsset(Context context, String filePath) {
		try {
			return context.getAssets().open(toAssetPath(filePath));
		} catch (FileNotFoundException e) {
			throw sneakyThrow(e);
		} catch (IOException e) {
			e.printStackTrace();
			Log.e(AssetFiles.class.getCanonicalName(),"Error accessing: " + filePath);
			throw new RuntimeException(e);
		}
	}

	public static AssetFileDescriptor openAssetFd(Context context, String filePath) throws IOException {
		return context.getAssets().openFd(toAssetPath(filePath));
	}

	/**
	 * Internal assets are kept under a top-level "main" directory.
	 */
	private static String toAssetPath(String filePath) {
		return "main/" + filePath;
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call, so the erased cast lets the checked
		// exception leave undeclared; the return type only lets callers write throw, and the
		// method never returns.
		throw (T) thrown;
	}
}
