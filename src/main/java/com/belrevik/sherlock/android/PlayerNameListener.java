/*
 * When its row is selected, asks the settings fragment's accountManager to show the player-name
 * dialog over the host activity.
 */
package com.belrevik.sherlock.android;

import com.belrevik.sherlock.android.list.ItemSelectionListener;
import com.belrevik.sherlock.android.list.ListItem;

class PlayerNameListener implements ItemSelectionListener {
	final SettingsFragment fragment;
	
	PlayerNameListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(ListItem item) {
		fragment.accountManager.showNameDialog(fragment.getActivity());
	}
}
