package com.belrevik.sherlock.android;

import android.widget.Toast;

import com.belrevik.sherlock.android.list.ItemSelectionListener;
import com.belrevik.sherlock.android.list.ListItem;

/**
 * Only shows a test toast. The rows it is given receive their own listeners later in
 * SettingsFragment.
 */
class DebugClickListener implements ItemSelectionListener {
	final SettingsFragment fragment;
	
	DebugClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(ListItem item) {
		Toast.makeText(fragment.getActivity(), "boolean click!", Toast.LENGTH_SHORT).show();
	}
}
