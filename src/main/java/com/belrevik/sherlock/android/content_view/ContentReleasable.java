/*
 * Declares a single release() hook for content that holds resources to free.
 */
package com.belrevik.sherlock.android.content_view;

public interface ContentReleasable {
	public void release();
}
