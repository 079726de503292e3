package com.belrevik.sherlock.util.expansion;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The expansion (OBB) zip file, indexed by entry path. Entries stored without compression can be
 * handed to a MediaPlayer as a descriptor whose offset and length select the entry in the file.
 */
public class ZipResourceFile {
	private static final int END_OF_CENTRAL_DIRECTORY = 0x06054b50;
	private static final int CENTRAL_DIRECTORY_ENTRY = 0x02014b50;

	private final File file;
	private final HashMap<String, ZipFileLightEntry> entries = new HashMap<String, ZipFileLightEntry>();
	private final ZipFile zip;

	/**
	 * Reads the central directory; a file that can't be read as a zip is rethrown unchecked.
	 */
	public ZipResourceFile(String zipPath) {
		file = new File(zipPath);
		try {
			zip = new ZipFile(file);
			RandomAccessFile raf = new RandomAccessFile(file, "r");
			try {
				index(raf);
			} finally {
				raf.close();
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private void index(RandomAccessFile raf) throws IOException {
		// The end record is the last 22 bytes when the archive has no comment.
		ByteBuffer end = read(raf, raf.length() - 22, 22);
		if (end.getInt(0) != END_OF_CENTRAL_DIRECTORY) {
			throw new IOException("No zip end record in " + file);
		}
		int count = end.getShort(10) & 0xffff;
		ByteBuffer dir = read(raf, end.getInt(16) & 0xffffffffL, end.getInt(12));
		for (int i = 0; i < count; i++) {
			if (dir.getInt() != CENTRAL_DIRECTORY_ENTRY) {
				throw new IOException("Bad central directory in " + file);
			}
			int start = dir.position() - 4;
			ZipFileLightEntry entry = new ZipFileLightEntry();
			entry.method = dir.getShort(start + 10) & 0xffff;
			entry.length = dir.getInt(start + 24) & 0xffffffffL;
			int nameLength = dir.getShort(start + 28) & 0xffff;
			int skip = nameLength + (dir.getShort(start + 30) & 0xffff) + (dir.getShort(start + 32) & 0xffff);
			entry.headerOffset = dir.getInt(start + 42) & 0xffffffffL;
			byte[] name = new byte[nameLength];
			dir.position(start + 46);
			dir.get(name);
			dir.position(start + 46 + skip);
			// The data follows the local header, whose name and extra field lengths may differ.
			ByteBuffer local = read(raf, entry.headerOffset, 30);
			entry.fileOffset = entry.headerOffset + 30 + (local.getShort(26) & 0xffff) + (local.getShort(28) & 0xffff);
			entries.put(new String(name, "UTF-8"), entry);
		}
	}

	private static ByteBuffer read(RandomAccessFile raf, long offset, int length) throws IOException {
		byte[] bytes = new byte[length];
		raf.seek(offset);
		raf.readFully(bytes);
		return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
	}

	public InputStream getInputStream(String entryPath) throws IOException {
		ZipEntry entry = zip.getEntry(entryPath);
		if (entry == null) {
			throw new IOException(entryPath + " is not in " + file);
		}
		return zip.getInputStream(entry);
	}

	/**
	 * Only for entries stored without compression; null for any other.
	 */
	public AssetFileDescriptor getAssetFileDescriptor(String entryPath) {
		ZipFileLightEntry entry = entries.get(entryPath);
		if (entry == null || entry.method != ZipEntry.STORED) {
			return null;
		}
		try {
			ParcelFileDescriptor pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
			return new AssetFileDescriptor(pfd, entry.fileOffset, entry.length);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public boolean hasFile(Context context, String entryPath) {
		return entries.containsKey(entryPath);
	}

	public void close() throws IOException {
		zip.close();
	}

	/**
	 * Deletes the other expansion files of this app beside this one: older versions and
	 * unfinished downloads.
	 */
	public void cleanUp(Context context) throws IOException {
		for (File dir : new File[] {ExpansionFiles.getObbDirectory(context), context.getFilesDir()}) {
			File[] files = dir.listFiles();
			if (files == null) {
				continue;
			}
			for (File other : files) {
				String name = other.getName();
				if (name.startsWith("main.") && name.contains(context.getPackageName() + ".obb")
						&& !other.getCanonicalPath().equals(file.getCanonicalPath()) && !other.delete()) {
					throw new IOException("Could not delete " + other);
				}
			}
		}
	}
}
