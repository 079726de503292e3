/*
 * Central audio controller. A single static instance, created by init, keeps ManagedMediaPlayers
 * in two maps keyed by asset path, one for effects and one for music, and applies the current mute
 * and duck volumes to them. Each ManagedMediaPlayer registers itself through addPlayer from its
 * constructor; addPlayer sets the data source, replaces any earlier player for the same path and
 * sets the starting volume. The mute state and the ducked flag are shared with AudioFocusListener,
 * which calls duckMusic and restoreMusicVolume. init must run before getInstance is called or any
 * ManagedMediaPlayer is built.
 */
package com.belrevik.sherlock.android;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import com.belrevik.sherlock.util.AppPrefs;
import com.belrevik.sherlock.util.Setting;
import com.belrevik.sherlock.util.expansion.ExpansionFiles;

import java.util.ArrayList;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

public class AudioManager2 {
	/**
	 * One listener object is created with the class and passed to requestAudioFocus on every init
	 * call.
	 */
	public static AudioManager.OnAudioFocusChangeListener focusListener = new AudioFocusListener();
	
	/**
	 * Both are set by init; getInstance throws until then, while AudioFocusListener and playEffect
	 * read these fields directly.
	 */
	static AudioManager2 instance;
	static GameActivity activity;
	
	public static AudioManager2 getInstance() {
		if(instance == null) {
			throw new RuntimeException("Initialize AudioManager before getting it.");
		}
		return instance;
	}
	
	/***
	 * Creates the instance, applies the saved mute settings and requests audio focus.
	 * @param context
	 */
	public static void init(Context context) {
		instance = new AudioManager2(context.getApplicationContext());
		// init must be given a GameActivity or this cast fails; the activity is kept for
		// playEffect and AudioFocusListener.
		activity = (GameActivity) context;
		// Saved mute flags are applied right after the instance exists, so players registered
		// later start at volume 0; a missing preference counts as unmuted.
		boolean muted = AppPrefs.getFlag(context, Setting.EFFECTS_MUTED, false);
		if(muted) {
			instance.muteEffects();
		}
		muted = AppPrefs.getFlag(context, Setting.MUSIC_MUTED, false);
		if(muted) {
			instance.muteMusic();
		}
		AudioManager audioManager = (AudioManager)context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
		// Focus is requested for the music stream with permanent gain; the result is not checked,
		// so init finishes whether or not focus was granted.
		audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
	}
	
	

	/**
	 * Each volume is only ever 1 or 0, set by the mute and unmute methods; while ducked is true,
	 * music players run at 0.01 instead of musicVolume.
	 */
	private float effectVolume = 1f;
	private float musicVolume = 1f;
	private boolean ducked = false;
	// active players keyed by path, split into music and effects.
	ConcurrentHashMap<String, ManagedMediaPlayer> musicPlayers = new ConcurrentHashMap<String, ManagedMediaPlayer>(50);
	ConcurrentHashMap<String, ManagedMediaPlayer> effectPlayers = new ConcurrentHashMap<String, ManagedMediaPlayer>(50);
	
	// background music.
	private ManagedMediaPlayer backgroundMusic;
	private final Context appContext;

	/**
	 * Called from the ManagedMediaPlayer constructor, before the player is started. A data-source
	 * failure is only printed, so the player is still registered. If a path already has a player
	 * in either map, that player is released and removed first, so two players built for one path
	 * leave one live entry. Priority 0 stores the player as an effect and 1 as music; any other
	 * value sets a source but stores nothing.
	 */
	public ManagedMediaPlayer addPlayer(ManagedMediaPlayer player, String path, int priority) {
		try {			
			// These three paths are loaded with setAssetSource; every other path goes through
			// setMediaSource.
			if(path.equals("Audio/camera-focusing-01.m4a") ||
					path.equals("Audio/Decoder/CASE5_CH1.wav") ||
					path.equals("Audio/Decoder/CASE9_CH1.wav")){
				ExpansionFiles.setAssetSource(player, appContext, path);
			}
			else{
				ExpansionFiles.setMediaSource(player, appContext, path);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(effectPlayers.containsKey(path)) {
			effectPlayers.get(path).release();
			effectPlayers.remove(path);
		}
		if(musicPlayers.containsKey(path)) {
			musicPlayers.get(path).release();
			musicPlayers.remove(path);
		}
		// priority 0: effect, 1: music
		if(priority == 0) {
			effectPlayers.put(path, player);
			player.setVolume(0.01f, 0.01f);
			// The effect ends at effectVolume: 0 when effects are muted, 1 otherwise.
			player.setVolume(effectVolume, effectVolume);
			
		} else if(priority == 1) {
			musicPlayers.put(path, player);
			// A music player added while ducked starts at 0.01 like the other ducked players,
			// until restoreMusicVolume applies musicVolume to all of them.
			if(ducked) {
				player.setVolume(0.01f, 0.01f);
			} else {
				player.setVolume(musicVolume, musicVolume);
			}
		}		
		return player;
	}
	
	
	/**
	 * An IllegalStateException from any player is logged with the player's state and key and
	 * rethrown as a RuntimeException, which ends the loop early.
	 */
	public void setMusicVolume(float left, float right) {
		for(Entry<String, ManagedMediaPlayer> entry : musicPlayers.entrySet()) {
			if(entry.getValue() != null) {
				ManagedMediaPlayer player = entry.getValue();
				try {
					player.setVolume(left, right);	
				} catch(IllegalStateException e) {
					Log.e("State", "" + player.getState());
					Log.e("Offending Key: ", entry.getKey());
					throw new RuntimeException(e);
				}				
			}
		}
	}
	/**
	 * Only one background track is tracked: the previous one is released and removed before the
	 * new one registers itself under its own path with priority 1.
	 */
	public void playMusic(Context context, String music_file) {
		if(backgroundMusic != null) {
			backgroundMusic.release();
			musicPlayers.remove(backgroundMusic.getPath());
		}
		
		backgroundMusic = new ManagedMediaPlayer(context, music_file, 1);
				
		backgroundMusic.setLooping(true);
		// Persistent, so releaseFinishedPlayers leaves the background track alone.
		backgroundMusic.setPersistent(true);
		backgroundMusic.start();
	}
	
	
	/**
	 * Needs init to have set activity. On completion, EffectCompletionListener removes the player
	 * from effectPlayers by filename and releases it.
	 */
	public void playEffect(String filename) {
		Context appContext = activity.getApplicationContext();
		ManagedMediaPlayer player = new ManagedMediaPlayer(appContext, filename, 0);		
		player.start();
		player.setOnCompletionListener(new EffectCompletionListener(this, filename));
	}
	
	public void setEffectVolume(float left, float right) {
		for(Entry<String, ManagedMediaPlayer> entry : effectPlayers.entrySet()) {
			if(entry.getValue() != null) {
				ManagedMediaPlayer player = entry.getValue();
				// Released players are skipped; an IllegalStateException from any other player is
				// logged and rethrown.
				if(player.getState() != ManagedMediaPlayer.STATE_RELEASED) {
					try {
						player.setVolume(left, right);
					} catch(IllegalStateException e) {
						Log.e("State", "" + player.getState());
						Log.e("Offending Key: ", entry.getKey());
						throw new RuntimeException(e);
					}
				}
			}
		}
	}
	
	/**
	 * Reflects only the mute setting: ducking leaves musicVolume unchanged, so this stays true
	 * while music is ducked.
	 */
	public boolean isMusicOn(){
		return (musicVolume > 0);
	}
	
	public boolean isEffectsOn(){
		return (effectVolume > 0);
	}
	
	public void unmuteMusic() {
		musicVolume = 1f;
		// While ducked, only musicVolume is stored, and restoreMusicVolume applies it later;
		// muteMusic, by contrast, applies 0 at once even while ducked.
		if(!ducked) {
			setMusicVolume(musicVolume, musicVolume);
			Log.d("AudioManager", "" + musicVolume);
		}
	}
	
	public void muteMusic() {
		musicVolume = 0f;
		setMusicVolume(musicVolume, musicVolume);
		Log.d("AudioManager", "" + musicVolume);
	}
	
	public void unmuteEffects() {
		effectVolume = 1f;
		setEffectVolume(effectVolume, effectVolume);
		Log.d("AudioManager", "" + effectVolume);
	}
	
	public void muteEffects() {
		effectVolume = 0f;
		setEffectVolume(effectVolume, effectVolume);
		Log.d("AudioManager", "" + effectVolume);
	}

	/**
	 * Clears the duck and reapplies musicVolume, for example 0 if music was muted during the duck
	 * and 1 otherwise.
	 */
	public void restoreMusicVolume() {
		ducked = false;
		setMusicVolume(musicVolume, musicVolume);
	}
	
	
	/**
	 * Uses 0.01 rather than 0 and leaves musicVolume as it is, so the mute setting survives the
	 * duck.
	 */
	public void duckMusic() {
		ducked = true;
		setMusicVolume(0.01f, 0.01f);
	}
	
	public void pauseMusic() {
		for(Entry<String, ManagedMediaPlayer> entry : musicPlayers.entrySet()) {
			if(entry.getValue() != null) {
				entry.getValue().pause();
			}
		}
	}
	
	public void resumeMusic() {
		for(Entry<String, ManagedMediaPlayer> entry : musicPlayers.entrySet()) {
			if(entry.getValue() != null) {
				entry.getValue().start();
			}
		}
	}
	
	/**
	 * Stops and releases every non-persistent player in both maps; after playMusic, for example,
	 * the background track stays. Players are collected during the loop and removed by value after
	 * it.
	 */
	public void releaseFinishedPlayers() {
		ArrayList<ManagedMediaPlayer> releasedPlayers = new ArrayList<ManagedMediaPlayer>();
			
		for(Entry<String, ManagedMediaPlayer> entry : effectPlayers.entrySet()) {
			if(entry.getValue() != null) {
				ManagedMediaPlayer effect = entry.getValue();
				if(!effect.isPersistent()) {
					effect.stop();
					effect.release();
					releasedPlayers.add(effect);				
				}
			}
		}
		for(int i = 0; i < releasedPlayers.size(); i++) {
			effectPlayers.values().remove(releasedPlayers.get(i));
		}
		
		releasedPlayers.clear();
		
		for(Entry<String, ManagedMediaPlayer> entry : musicPlayers.entrySet()) {
			if(entry.getValue() != null) {
				ManagedMediaPlayer music = entry.getValue();
				if(!music.isPersistent()) {
					music.stop();
					music.release();
					releasedPlayers.add(music);				
				}
			}
		}
		for(int i = 0; i < releasedPlayers.size(); i++) {
			musicPlayers.values().remove(releasedPlayers.get(i));
		}
	}
	

    /**
     * Public, but only init stores the shared instance; an object built directly is not returned
     * by getInstance and no player registers with it.
     */
    public AudioManager2(Context context) {
        this.appContext = context;
    }
}
