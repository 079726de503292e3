/*
 * Unchecked error raised when no candidate path for a file exists.
 */
package com.belrevik.sherlock.util.expansion;

public class ResourceNotFoundException extends RuntimeException {
	public ResourceNotFoundException(String filePath) {
		super(filePath);
	}
}
