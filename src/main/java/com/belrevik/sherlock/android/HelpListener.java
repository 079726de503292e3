/*
 * Asks the host GameActivity to show the HelpFragment screen when its settings row is selected.
 */
package com.belrevik.sherlock.android;

import com.belrevik.sherlock.android.list.ItemSelectionListener;
import com.belrevik.sherlock.android.list.ListItem;

class HelpListener implements ItemSelectionListener {
	final SettingsFragment fragment;
	
	HelpListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(ListItem item) {
		((GameActivity) fragment.getActivity()).showScreen(HelpFragment.class);
	}
}
