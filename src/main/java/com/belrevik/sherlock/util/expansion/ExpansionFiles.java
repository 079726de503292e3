/*
 * Resolves and opens resource files from one of three sources: a main OBB zip archive on external
 * storage or in the app's files directory, the APK assets, or a debug folder under /sdcard. The
 * source is a static StorageLocation that starts as UNKNOWN and holds whatever setStorageLocation
 * last stored; detectStorageLocation only computes a candidate. Reads, existence checks and
 * MediaPlayer setup all switch on that shared value. OBB access goes through one cached
 * ZipResourceFile, opened lazily by getExpansionZipFile from the path getExpansionPaths finds and
 * dropped by closeExpansionFile. findVersion caches the version code that getMainObbPath puts in
 * the file name, so it must run before a path is built.
 */
package com.belrevik.sherlock.util.expansion;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Environment;
import android.util.Log;

import com.belrevik.sherlock.util.AppUtil;
import com.belrevik.sherlock.util.FilePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Util class to support extended APK Expansion (OBB) files.
 */
public class ExpansionFiles {
	/**
	 * Shared by every read, existence check and media setup; stays UNKNOWN until
	 * setStorageLocation is called, and getStorageLocation returns it unchanged.
	 */
	private static StorageLocation storageLocation = StorageLocation.UNKNOWN;
	/**
	 * Cached version code for the OBB file name; 0 means not yet found, so findVersion queries the
	 * package again.
	 */
	private static int versionCode = 0;
	/**
	 * The open OBB archive, reused by getExpansionZipFile until closeExpansionFile sets it back to
	 * null.
	 */
	private static ZipResourceFile zipFile;

	/**
	 * Program paths for external storage.
	 */
	public static String getHackySdCardPath(String filePath) {
		// Given "" this yields the directory "/sdcard/sherlock/" that hasSdCardDirectory tests.
		return "/sdcard/sherlock/" + filePath;
	}

	public static boolean hasExpansionFiles(Context context) {
		// getExpansionPaths returns zero or one path, so this is true when a main OBB file was
		// found.
		return getExpansionPaths(context).length > 0;
	}

	private static boolean hasSdCardDirectory() {
		File dir = new File(getHackySdCardPath(""));
		return dir.exists() && dir.isDirectory();
	}

	public static InputStream getInputStream(Context context, String filePath) throws IOException {
		return getInputStream(context, filePath, getStorageLocation(context));
	}

	/**
	 * Get the input stream from the appropriate location.
	 */
	public static InputStream getInputStream(Context context, String filePath, StorageLocation location) throws IOException {
		InputStream ret;

		// These two files are read from the APK assets whatever location is passed.
		if (filePath.equals("Audio/Decoder/CASE5_CH1.wav") || filePath.equals("Audio/Decoder/CASE9_CH1.wav")) {
			location = StorageLocation.INTERNAL_ASSETS;
		}

		// UNKNOWN, the starting value of the shared location, falls to the default branch and
		// throws.
		switch (location) {
			case EXTERNAL_OBB:
				try {
					ZipResourceFile file = getExpansionZipFile(context);
					ret = file.getInputStream(filePath);
				} catch (java.io.IOException ioe) {
					Log.e(ExpansionFiles.class.getSimpleName(), "ExpansionFilePathIOException " + filePath);
					throw ioe;
				}
				break;
			case INTERNAL_ASSETS:
				ret = AssetFiles.openAsset(context, filePath);
				break;
			case HACKY_SD_CARD:
				ret = new FileInputStream(new File(getHackySdCardPath(filePath)));
				break;
			default:
				throw new RuntimeException("getInputStream bad detection");
		}
		return ret;
	}

	/**
	 * Returns the first of the given paths that resolves to an existing file,
	 * or null if none does.
	 */
	public static String findFirstExistingPath(Context context, ArrayList<String> filePaths) {
		// A path whose lookup throws ResourceNotFoundException is skipped; an empty list, or one
		// where every path is missing, returns null.
		for (String filePath : filePaths) {
			try {
				String found = findExistingFile(context, filePath);
				if (filePath != null) {
					return found;
				}
			} catch (ResourceNotFoundException e) {
				continue;
			}
			throw new RuntimeException("One of the paths is null");
		}
		return null;
	}

	/**
	 * Finds the highest version code, counting down from the app's own,
	 * for which a main OBB file exists in the given directory.
	 */
	private static int findVersion(Context context, String packageName, File expPath) {
		// With app version 12 and only main.10 present, the loop tests 12, 11 and 10, then stops
		// at 10. If no file exists it counts down to 0, and the next call queries again. A nonzero
		// result is cached and returned for any later directory without checking it.
		if (versionCode == 0) {
			try {
				versionCode = context.getPackageManager()
						.getPackageInfo(context.getPackageName(), 0).versionCode;
				while (versionCode > 0) {
					String filename = getMainObbPath(packageName, expPath);
					File main = new File(filename);
					if (main.isFile()) {
						break;
					}
					versionCode--;
				}
			} catch (PackageManager.NameNotFoundException e) {
				throw new RuntimeException(e);
			}
		}
		return versionCode;
	}

	/**
	 * Returns the primary OBB zip archive path.
	 */
	private static String getMainObbPath(String packageName, File path) {
		// Reads the static versionCode rather than a parameter, so findVersion must have run
		// first; version 10 gives <dir>/main.10.<package>.obb.
		return path + File.separator + "main." + versionCode + "." +
				packageName + ".obb";
	}

	/**
	 * Checks the external OBB directory, then the app's files directory,
	 * for the main expansion file.
	 */
	public static String[] getExpansionPaths(Context context) {
		String packageName = context.getPackageName();
		Vector<String> ret = new Vector<String>(); // will use as an array

		// Check the primary external storage
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File expPath = getObbDirectory(context);

			// the main expansion file is named
			// main.<expansion-version>.<package-name>.obb
			if (expPath.exists() && findVersion(context, packageName, expPath) > 0) {
				ret.add(getMainObbPath(packageName, expPath));

			} else {
				logInvalidApkPath(expPath);
			}
		}

		// The files directory is tried only when the external check found nothing, so at most one
		// path is returned; a versionCode counted down to 0 above is queried afresh here.
		if (ret.size() == 0) {
			/*
			 * Fall back to the app's internal files directory
			 */
			File expPath = context.getFilesDir();
			if (findVersion(context, packageName, expPath) > 0) {
				ret.add(getMainObbPath(packageName, expPath));

			} else {
				logInvalidApkPath(expPath);
			}
		}

		// copy into an array
		String[] stringArray = new String[ret.size()];
		ret.toArray(stringArray);
		return stringArray;
	}

	public static File getObbDirectory(Context context) {
		return new File(Environment.getExternalStorageDirectory().toString() +
				"/Android/obb/" + context.getPackageName());
	}

	public static String findExistingFile(Context context, String filePath) {
		boolean fileFound;

		// Returns the first candidate, in FilePaths order, that exists under the current storage
		// location.
		for (String expFile : FilePaths.getCandidatePaths(context, filePath)) {
			try {
				fileFound = fileExists(context, expFile);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}

			if (fileFound) {
				return expFile;
			}
		}

		// Reached when no candidate exists; the message includes the name of the storage location
		// in use.
		throw new ResourceNotFoundException(filePath + " not found!! (\u256f\u0ca0_\u0cb0\u0cc3)\u256f\ufe35 \u253b\u2501\u253b " + storageLocation.name());
	}

	/**
	 * Logs an expansion path where no main OBB file was found.
	 */
	public static void logInvalidApkPath(File expPath) {
		Log.wtf(ExpansionFiles.class.getCanonicalName(), "APK path failed: " + expPath.toString());
	}

	public static JSONObject readJson(Context context, String jsonFileName) {
		return loadJsonAsset(context, jsonFileName, StorageLocation.UNKNOWN);
	}

	public static JSONObject loadJsonAsset(Context context, String fileName, StorageLocation location) {
		InputStream is;

		try {
			// UNKNOWN means use the shared storage location; any other value overrides it for this
			// read only.
			if (location == StorageLocation.UNKNOWN) {
				is = getInputStream(context, fileName);
			} else {
				is = getInputStream(context, fileName, location);
			}

			String jsonStr = AppUtil.readAll(is);
			is.close();

			try {
				// JSON and I/O errors both surface as RuntimeException, so callers face no checked
				// exception.
				return new JSONObject(jsonStr);
			} catch (JSONException e) {
				throw new RuntimeException(e);
			}
		} catch (IOException e) {
			Log.e(ExpansionFiles.class.getSimpleName(), "Error loading " + fileName);
			throw new RuntimeException(e);
		}
	}

	public static void setStorageLocation(StorageLocation storageLocation) {
		ExpansionFiles.storageLocation = storageLocation;
	}

	/**
	 * Computes a location without storing it: the SD card debug folder wins over an OBB file, and
	 * finding neither throws StorageNotFoundException.
	 */
	public static StorageLocation detectStorageLocation(Context context) {
		StorageLocation storageLocation;
		if (ExpansionFiles.hasSdCardDirectory()) {
			storageLocation = StorageLocation.HACKY_SD_CARD;
		} else if (ExpansionFiles.hasExpansionFiles(context)) {
			storageLocation = StorageLocation.EXTERNAL_OBB;
		} else {
			throw new StorageNotFoundException();
		}
		return storageLocation;
	}

	private static ZipResourceFile openZipFile(String[] mainPatchFiles) {
		for (String patchFile : mainPatchFiles) {
			// Only the first path opens an archive, because once zipFile is set the later paths
			// are skipped. An empty array leaves zipFile null and returns null.
			if (zipFile == null) {
				Log.d(ExpansionFiles.class.getCanonicalName(), "getResourceZipFile loading ZipResourceFile " + patchFile);
				zipFile = new ZipResourceFile(patchFile);
			}
		}
		return zipFile;
	}

	public static void setAssetSource(MediaPlayer mediaPlayer, Context context, String dataSource) throws IOException {
		// Always reads from the APK assets, ignoring the storage location, and prepares
		// synchronously.
		AssetFileDescriptor afd = AssetFiles.openAssetFd(context, dataSource);
		mediaPlayer.setDataSource(afd.getFileDescriptor(),
				afd.getStartOffset(),
				afd.getLength());
		mediaPlayer.prepare();
	}

	public static void setMediaSource(MediaPlayer mediaPlayer, Context context, String dataSource) throws IOException {
		// Uses dataSource as given and blocks in prepare, whereas prepareMedia resolves the path
		// first and prepares asynchronously.
		prepareMediaPlayer(mediaPlayer, context, dataSource, PrepareMode.SYNC);
	}

	public static void prepareMedia(MediaPlayer mediaPlayer, Context context, String dataSource) throws IOException {
		// Throws ResourceNotFoundException before the player is touched if no candidate path
		// exists.
		String foundDataSource = findExistingFile(context, dataSource);

		prepareMediaPlayer(mediaPlayer, context, foundDataSource, PrepareMode.ASYNC);
	}

	public static void prepareMediaPlayer(MediaPlayer mediaPlayer, Context context, String dataSource, PrepareMode mode) throws IOException {
		AssetFileDescriptor afd;

		// The asset cases pass the descriptor together with the start offset and length it
		// reports, while the SD card case passes a plain file path.
		switch (getStorageLocation(context)) {
			case EXTERNAL_OBB:
				afd = getExpansionZipFile(context).getAssetFileDescriptor(dataSource);
				mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				break;
			case INTERNAL_ASSETS:
				afd = AssetFiles.openAssetFd(context, dataSource);
				mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				break;
			case HACKY_SD_CARD:
				mediaPlayer.setDataSource(getHackySdCardPath(dataSource));
				break;
		}

		// ASYNC returns at once and the player signals readiness later through its listener; SYNC
		// blocks until the player is prepared.
		switch (mode) {
			case ASYNC:
				mediaPlayer.prepareAsync();
				break;
			case SYNC:
				mediaPlayer.prepare();
				break;
		}
	}

	public static void closeExpansionFile(Context context) throws IOException {
		// Only the OBB location holds an archive; if none is open yet, getExpansionZipFile opens
		// one just so it can be closed.
		switch (getStorageLocation(context)) {
			case EXTERNAL_OBB:
				ZipResourceFile zipFile = getExpansionZipFile(context);
				zipFile.close();
				// The next read opens the file again.
				ExpansionFiles.zipFile = null;
				break;
		}
	}

	public static void cleanUpExpansion(Context context) {
		switch (getStorageLocation(context)) {
			case EXTERNAL_OBB:
				try {
					ZipResourceFile zipFile = getExpansionZipFile(context);
					zipFile.cleanUp(context);
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
		}
	}

	public static ZipResourceFile getExpansionZipFile(Context context) {
		// Returns the cached archive; otherwise it searches the paths and opens the first, which
		// yields null when no OBB file exists.
		if (ExpansionFiles.zipFile != null) {
			return ExpansionFiles.zipFile;
		}

		String[] mainPatchFiles = getExpansionPaths(context);
		Log.d(ExpansionFiles.class.getCanonicalName(), "getAPKExpansionZipFile FOUND! " + Arrays.toString(mainPatchFiles));

		return openZipFile(mainPatchFiles);
	}

	public static boolean fileExists(Context context, String filePath) throws IOException {
		boolean exists;

		// On the SD card a file counts only if it exists and is not a directory; UNKNOWN throws
		// StorageNotFoundException.
		switch (getStorageLocation(context)) {
			case EXTERNAL_OBB:
				exists = getExpansionZipFile(context).hasFile(context, filePath);
				break;
			case INTERNAL_ASSETS:
				exists = AssetFiles.assetExists(context, filePath);
				break;
			case HACKY_SD_CARD:
				File file = new File(getHackySdCardPath(filePath));
				exists = file.exists() && !file.isDirectory();
				break;
			default:
				throw new StorageNotFoundException();
		}

		return exists;
	}

	public static StorageLocation getStorageLocation(Context context) {
		// The context is not used; the value is whatever setStorageLocation last stored, or
		// UNKNOWN at start.
		return storageLocation;
	}
}
