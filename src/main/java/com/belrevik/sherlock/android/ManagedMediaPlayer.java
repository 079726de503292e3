/*
 * A MediaPlayer that tracks a coarse state code, its path and a persistence flag, and registers
 * itself with AudioManager2 when constructed. The overrides set the state before delegating to
 * MediaPlayer. getCurrentPosition, isPlaying and stop check that state, so once the player is
 * stopped or released they return -1, return false or do nothing. AudioManager2 reads the state
 * and persistence flag to choose which players get volume changes and which are released.
 */
package com.belrevik.sherlock.android;

import android.content.Context;
import android.media.MediaPlayer;

public class ManagedMediaPlayer extends MediaPlayer {
	public static int STATE_STOPPED = -1;
	public static int STATE_INITIALIZED = 0;
	public static int STATE_STARTED = 1;
	public static int STATE_PAUSED = 2;
	public static int STATE_PREPARED = 3;
	public static int STATE_RELEASED = 4;
	
	
	private int state = STATE_STOPPED;
	private String path;
	private int savedPosition = 0;
	private int priority;
	private boolean paused = false;
	private boolean persistent = false;
	private Context context;

	public ManagedMediaPlayer(Context appContext, String path, int priority) {
		this.context = appContext;
		initialize(path, priority);
	}

	private void initialize(String path, int priority) {
		this.path = path;
		this.priority = priority;	
		// The player registers itself before the state is set, so addPlayer gives it its data
		// source; AudioManager2.init must already have run, or getInstance throws.
		AudioManager2.getInstance().addPlayer(this, path, priority);
		state = STATE_INITIALIZED;
	}
	
	/***
	 * Prevents a player from being released by releaseFinishedPlayers.
	 * @param persist
	 */
	public void setPersistent(boolean persist) {
		this.persistent = persist;
	}
	
	public boolean isPersistent() {
		return this.persistent;
	}
	
	public int getState() {
		return this.state;
	}
	
	public String getPath() {
		return this.path;
	}
	
	public boolean isActive() {
		return (state != STATE_STOPPED && state != ManagedMediaPlayer.STATE_RELEASED);
	}

	@Override
	public int getCurrentPosition() {
		if(state != STATE_STOPPED && state != ManagedMediaPlayer.STATE_RELEASED) {
			return super.getCurrentPosition();			
		}
		return -1;
	}

	@Override
	public boolean isPlaying() {
		if(state != STATE_STOPPED && state != ManagedMediaPlayer.STATE_RELEASED) {
			return super.isPlaying();			
		}
		return false;
	}

	@Override
	public void pause() {
		paused = true;
		super.pause();
	}

	@Override
	public void release() {
		state = STATE_RELEASED;
		super.release();
	}

	@Override
	public void reset() {
		paused = false;
		super.reset();
	}

	@Override
	public void start() {
		state = STATE_STARTED;
		super.start();
	}

	@Override
	public void stop() {
		if(state != STATE_STOPPED && state != ManagedMediaPlayer.STATE_RELEASED) {
			// The position is read before the state changes, so the guard in getCurrentPosition
			// still returns the real position.
			savedPosition = this.getCurrentPosition();
			paused = false;
			state = STATE_STOPPED;
			super.stop();
		}		
	}
}
