/*
 * Shows a short "Your photo has been updated." toast with the settings fragment's context;
 * PhotoCallback posts it to the UI thread.
 */
package com.belrevik.sherlock.android;

import android.widget.Toast;

class PhotoUpdatedToast implements Runnable {
	
	final PhotoCallback callback;
	
	PhotoUpdatedToast(PhotoCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		Toast.makeText(callback.fragment.context, "Your photo has been updated.", Toast.LENGTH_SHORT).show();
	}
}
