/*
 * Toggles the Facebook session from its settings row. If the fragment's facebookManager reports a
 * login it logs out; otherwise it starts a login, in both cases with the host activity.
 */
package com.belrevik.sherlock.android;

import com.belrevik.sherlock.android.list.ItemSelectionListener;
import com.belrevik.sherlock.android.list.ListItem;

class FacebookListener implements ItemSelectionListener {
	final SettingsFragment fragment;
	
	FacebookListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(ListItem item) {
		if (fragment.facebookManager.isLoggedIn()) {
			fragment.facebookManager.onLogout(fragment.getActivity());
		} else {
			fragment.facebookManager.onLogin(fragment.getActivity());
		}		
	}
}
