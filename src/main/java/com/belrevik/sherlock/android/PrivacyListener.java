/*
 * Passes html/privacy.html to the host GameActivity's showMainText when its settings row is
 * selected, so the fragment must be attached to a GameActivity.
 */
package com.belrevik.sherlock.android;

import com.belrevik.sherlock.android.list.ItemSelectionListener;
import com.belrevik.sherlock.android.list.ListItem;

class PrivacyListener implements ItemSelectionListener {
	final SettingsFragment fragment;
	
	PrivacyListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(ListItem item) {
			((GameActivity) fragment.getActivity()).showMainText("html/privacy.html");
	}
}
