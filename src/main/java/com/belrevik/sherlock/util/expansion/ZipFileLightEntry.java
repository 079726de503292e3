package com.belrevik.sherlock.util.expansion;

import java.io.Serializable;

/**
 * Light structure for tracking the location
 * of files within a Zip archive.
 */
public class ZipFileLightEntry implements Serializable {
	/**
	 * Changing this stops earlier serialized entries from deserializing.
	 */
	static final long serialVersionUID = 42L;
	// @formatter:off
	public long fileOffset;      // offset of the actual file contents
	public long length;          // file size
	public int method;           // compression method
	public long headerOffset;    // offset of the start of the local entry header
	// @formatter:on
}
