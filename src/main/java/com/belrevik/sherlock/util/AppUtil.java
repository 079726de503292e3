/*
 * Static helpers with no shared state: window setup, stream reading and file copying that both
 * call a_2.a, and locale-fixed text formatting for sizes and times.
 */
package com.belrevik.sherlock.util;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.google.a.d.a_2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Locale;

public final class AppUtil {
	private AppUtil() {
	}

	/**
	 * No title bar and no status bar; call before setContentView.
	 */
	public static void setFullscreen(Activity activity) {
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	/**
	 * Reads the whole stream as UTF-8. Read failures are rethrown unchecked.
	 */
	public static String readAll(InputStream in) {
		// Malformed UTF-8 sequences become the replacement character rather than failing.
		return new String(readBytes(in), Charset.forName("UTF-8"));
	}

	/**
	 * Reads the whole stream; the caller closes it. Read failures are rethrown unchecked.
	 */
	public static byte[] readBytes(InputStream in) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			a_2.a(in, out);
			return out.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Unlike readBytes, failures propagate as IOException. The nested finally blocks close the
	 * input even when opening dst fails, and close both streams when the copy fails; dst is
	 * overwritten if it exists.
	 */
	public static void copyFile(File src, File dst) throws IOException {
		InputStream in = new FileInputStream(src);
		try {
			OutputStream out = new FileOutputStream(dst);
			try {
				a_2.a(in, out);
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	/**
	 * For example 1500 gives "1.5 kB" with SI units and "1.5 KiB" without.
	 */
	public static String formatByteCount(long bytes, boolean si) {
		int unit = si ? 1000 : 1024;
		// Values below one unit, including every negative value, print as whole bytes.
		if (bytes < unit) {
			return bytes + " B";
		}
		// exp is the power of the unit: 5000000 with SI units gives log(5000000) / log(1000) =
		// 2.23, so exp is 2, the prefix is M and the result is "5.0 MB".
		int exp = (int) (Math.log(bytes) / Math.log(unit));
		String prefix = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
		return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(unit, exp), prefix);
	}

	/**
	 * Seconds as m:ss, or h:mm:ss from an hour on; for example 75 gives "1:15".
	 */
	public static String formatDuration(int seconds) {
		int hours = seconds / 3600;
		// 3725 seconds give hours 1, minutes 62 % 60 = 2 and seconds 5, so "1:02:05"; without
		// hours the minutes are unpadded.
		int minutes = (seconds / 60) % 60;
		if (hours > 0) {
			return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds % 60);
		}
		return String.format(Locale.US, "%d:%02d", minutes, seconds % 60);
	}

	/**
	 * For example 5 gives "5 min".
	 */
	public static String formatMinutes(int minutes) {
		return minutes + " min";
	}
}
