/*
 * Callbacks a PhotoSource uses to report name, login and image events. onAvatarDownloaded is
 * called on the download thread, not the main thread.
 */
package com.belrevik.sherlock.util.avatar;

public abstract class PhotoSourceListener {
	public abstract void onAvatarCleared();
	public abstract void onNameSaved(String name);
	public abstract void onAvatarReady(PhotoSource source);
	public abstract void onSaveFailed();
	public abstract void onAvatarDownloaded(PhotoSource source);
}
