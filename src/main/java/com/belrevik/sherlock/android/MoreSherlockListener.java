package com.belrevik.sherlock.android;

import com.belrevik.sherlock.android.list.ItemSelectionListener;
import com.belrevik.sherlock.android.list.ListItem;

/**
 * Shows the MoreSherlockFragment screen through the host GameActivity. The row exists only for
 * store types that keep it.
 */
class MoreSherlockListener implements ItemSelectionListener {
	final SettingsFragment fragment;
	
	MoreSherlockListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(ListItem item) {
		((GameActivity) fragment.getActivity()).showScreen(MoreSherlockFragment.class);
	}
}
