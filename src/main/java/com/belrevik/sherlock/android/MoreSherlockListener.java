package com.belrevik.sherlock.android;

import com.belrevik.sherlock.android.list.ItemSelectionListener;
import com.belrevik.sherlock.android.list.ListItem;

/**
 * Shows the SettingsFragment screen through the host GameActivity. The row exists only for store
 * types that keep it.
 */
class MoreSherlockListener implements ItemSelectionListener {
	final SettingsFragment2 fragment;
	
	MoreSherlockListener(SettingsFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(ListItem item) {
		((GameActivity) fragment.getActivity()).showScreen(SettingsFragment.class);
	}
}
