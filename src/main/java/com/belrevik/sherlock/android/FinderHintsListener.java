/*
 * Saves whether finder hints are enabled under Setting.FINDER_HINTS_ENABLED when its settings row
 * changes; it writes the preference and does nothing else itself.
 */
package com.belrevik.sherlock.android;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.list.ItemSelectionListener;
import com.belrevik.sherlock.android.list.ListItem;
import com.belrevik.sherlock.util.AppPrefs;
import com.belrevik.sherlock.util.Setting;

class FinderHintsListener implements ItemSelectionListener {
	final SettingsFragment fragment;
	
	FinderHintsListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(ListItem item) {
		String off = fragment.context.getResources().getString(R.string._string_off_);
		// The row value is compared with the localized off string, so only an exact match disables
		// hints and any other value enables them.
		if (item.getValue().equals(off)) {
			AppPrefs.setFlag(fragment.context, Setting.FINDER_HINTS_ENABLED, false);
		} else {
			AppPrefs.setFlag(fragment.context, Setting.FINDER_HINTS_ENABLED, true);
		}		
	}
}
