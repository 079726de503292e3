/*
 * Passes html/Chinese/ZH_privacy_Android-Tencent.html to the host GameActivity's showMainText when
 * its settings row is selected.
 */
package com.belrevik.sherlock.android;

import com.belrevik.sherlock.android.list.ItemSelectionListener;
import com.belrevik.sherlock.android.list.ListItem;

class ChinesePrivacyListener implements ItemSelectionListener {
	final SettingsFragment fragment;
	
	ChinesePrivacyListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(ListItem item) {
			((GameActivity) fragment.getActivity()).showMainText("html/Chinese/ZH_privacy_Android-Tencent.html");
	}
}
