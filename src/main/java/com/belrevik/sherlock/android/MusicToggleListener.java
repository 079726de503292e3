/*
 * Mutes or unmutes music through AudioManager2 and saves the choice under Setting.MUSIC_MUTED,
 * which AudioManager2.init reads on the next start.
 */
package com.belrevik.sherlock.android;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.list.ItemSelectionListener;
import com.belrevik.sherlock.android.list.ListItem;
import com.belrevik.sherlock.util.AppPrefs;
import com.belrevik.sherlock.util.Setting;

class MusicToggleListener implements ItemSelectionListener {
	final SettingsFragment fragment;
	
	MusicToggleListener (SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(ListItem item) {
		String off = fragment.context.getResources().getString(R.string._string_off_);
		if (item.getValue().equals(off)) {
			AudioManager2.getInstance().muteMusic();
			AppPrefs.setFlag(fragment.context, Setting.MUSIC_MUTED, true);
		} else {
			// If music is ducked, unmuting only stores the volume; it is applied when focus
			// returns and restoreMusicVolume runs.
			AudioManager2.getInstance().unmuteMusic();
			AppPrefs.setFlag(fragment.context, Setting.MUSIC_MUTED, false);
		}
		
	}
}
