/*
 * Passes html/about.html to the host GameActivity's showMainText when its settings row is
 * selected, so the fragment must be attached to a GameActivity.
 */
package com.belrevik.sherlock.android;

import com.belrevik.sherlock.android.list.ItemSelectionListener;
import com.belrevik.sherlock.android.list.ListItem;

class AboutListener implements ItemSelectionListener {
	final SettingsFragment fragment;
	
	AboutListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(ListItem item) {
		((GameActivity) fragment.getActivity()).showMainText("html/about.html");
	}
}
