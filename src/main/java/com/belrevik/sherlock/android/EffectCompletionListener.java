package com.belrevik.sherlock.android;

import android.media.MediaPlayer;

/**
 * Removes the finished effect from the effect map by its path key and releases the player.
 */
class EffectCompletionListener implements MediaPlayer.OnCompletionListener {
	final AudioManager2 manager;
	final String key;
	
	EffectCompletionListener(AudioManager2 manager, String key) {
		this.manager = manager;
		this.key = key;
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		manager.effectPlayers.remove(key);
		player.release();
	}
}
