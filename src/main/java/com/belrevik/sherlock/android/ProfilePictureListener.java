/*
 * When its row is selected, asks the settings fragment's accountManager to open the photo chooser
 * over the host activity; no result is handled here.
 */
package com.belrevik.sherlock.android;

import com.belrevik.sherlock.android.list.ItemSelectionListener;
import com.belrevik.sherlock.android.list.ListItem;

class ProfilePictureListener implements ItemSelectionListener {
	final SettingsFragment fragment;
	
	ProfilePictureListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(ListItem item) {
		fragment.accountManager.openPhotoChooser(fragment.getActivity());
	}
}
