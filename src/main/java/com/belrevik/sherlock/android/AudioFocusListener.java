/*
 * Reacts to Android audio-focus changes by changing music volume through the static AudioManager2
 * fields. It also pauses or restarts the current game. It uses AudioManager2.instance without a
 * null check, so AudioManager2.init must have run before any focus change arrives.
 */
package com.belrevik.sherlock.android;

import android.media.AudioManager;
import android.util.Log;

import com.belrevik.sherlock.model.audio.AudioUnscrambler;

final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
	@Override
	public void onAudioFocusChange(int focusChange) {
		// Transient loss ducks music. If the current game's id is 4, the game is cast to
		// AudioUnscrambler and paused; focus gain starts it again.
		if(focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
			Log.d("SherlockAudioManager", "AUDIOFOCUS_LOSS_TRANSIENT");
			AudioManager2.instance.duckMusic();
			
			// The null checks skip the game handling when no activity is set or no game is
			// current; the music is still ducked.
			if(AudioManager2.activity != null && AudioManager2.activity.getCurrentGame() != null) {
				if(AudioManager2.activity.getCurrentGame().getGameId() == 4) 
				{
					((AudioUnscrambler) AudioManager2.activity.getCurrentGame()).onPause();
				}
			}
			
		} else if(focusChange == AudioManager.AUDIOFOCUS_GAIN) {
			Log.d("SherlockAudioManager", "AUDIOFOCUS_GAIN");
			AudioManager2.instance.restoreMusicVolume();
			
			if(AudioManager2.activity != null && AudioManager2.activity.getCurrentGame() != null) {
				if(AudioManager2.activity.getCurrentGame().getGameId() == 4)
				{
					((AudioUnscrambler) AudioManager2.activity.getCurrentGame()).onStart();
				}
			}
		} else if(focusChange == AudioManager.AUDIOFOCUS_LOSS) {
			// Permanent loss only ducks music and leaves the game running; focus changes other
			// than these three are ignored.
			Log.d("SherlockAudioManager", "AUDIOFOCUS_LOSS");
			AudioManager2.instance.duckMusic();
		}
	}
}
