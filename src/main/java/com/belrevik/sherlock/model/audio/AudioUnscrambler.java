/*
 * Models an audio puzzle. randomize picks a playback speed, a direction and one of two channels.
 * The player then adjusts the speed with skip and useHint, toggles the channels, and submits a
 * guess about the direction. isUnlocked is true only when the guess, the speed and the channel mix
 * all match the puzzle. The get*File methods choose which of the four game-data files to play for
 * the current channel and direction.
 */
package com.belrevik.sherlock.model.audio;

import android.content.Context;

import com.dd.plist.NSDictionary;
import com.belrevik.sherlock.util.JsonFields;

import java.util.Random;

public class AudioUnscrambler extends Level {

	private float speed;
	private float startSpeed;
	private int channel;

	private boolean channelOneActive;
	private boolean channelTwoActive;
	private boolean reversed;
	private boolean active = false;
	/**
	 * Starts true, but it counts only after submitGuess sets active.
	 */
	private boolean guess = true;

	private String channel1File;
	private String channel1ReverseFile;
	private String channel2File;
	private String channel2ReverseFile;

	public AudioUnscrambler(NSDictionary gameData, String worldId, Context context) {
		super(gameData, worldId);
		channel1File = JsonFields.getString(gameData, "channel1Filename");
		channel1ReverseFile = JsonFields.getString(gameData, "channel1RFilename");
		channel2File = JsonFields.getString(gameData, "channel2Filename");
		channel2ReverseFile = JsonFields.getString(gameData, "channel2RFilename");
	}

	public void randomize() {
		Random rand = new Random();

		// value is 0 to 30.
		int value = rand.nextInt(31);

		float speedEff = value / 10.0f + 2.0f;
		float speedAudible = value / 3.75f + 1.7f;

		// Odd values give speeds of 2.1 to 4.9, and even values give 1/1.7 down to about 1/9.7.
		// For example, value 5 gives speedEff 2.5, so the speed is 2.5; value 0 gives 1/1.7, about
		// 0.588, which rounds up to 0.6.
		if ((value & 1) != 0) {
			speed = speedEff;
		} else {
			speed = 1 / speedAudible;
		}

		// Fix precision
		speed = (float) (Math.ceil(speed * 10) / 10);

		startSpeed = speed;

		// reversed follows the integer part of speedEff, whichever branch set the speed. An
		// integer part of 2 or 3 (value 0 to 19) sets it, and 4 or 5 (value 20 to 30) clears it.
		reversed = ((int) speedEff & 2) != 0;
		channel  = rand.nextBoolean() ? 1 : 2;
		channelOneActive  = true;
		channelTwoActive  = true;

		// resetScore is inherited from Level.
		resetScore();
	}

	public void submitGuess(boolean guess) {
		active = true;
		this.guess = guess;
	}

	@Override
	public boolean isUnlocked(Context context) {
		boolean result = false;
		// A win needs all of these, checked in order: a submitted guess, a guess that differs from
		// reversed, a speed within 0.05 of 1.0, and only the chosen channel switched on.
		if (!active) {
			// do nothing
		} else if (guess == reversed) {
			// do nothing
		} else if (Math.abs(speed - 1.0f) > 0.05f) {
			// do nothing
		} else if (channel == 1 && channelOneActive && !channelTwoActive) {
			result = true;
		} else if (channel == 2 && !channelOneActive && channelTwoActive) {
			result = true;
		}
		return result;
	}

	@Override
	public int getMaxScore(Context context) {
		return 120;
	}

	public String getFile() {
		if (channel == 1) {
			return reversed ? channel1ReverseFile : channel1File;
		} else {
			return reversed ? channel2ReverseFile : channel2File;
		}
	}

	/**
	 * Returns the same channel as getFile, in the opposite direction.
	 */
	public String getReverseFile() {
		if (channel == 1) {
			return reversed ? channel1File : channel1ReverseFile;
		} else {
			return reversed ? channel2File : channel2ReverseFile;
		}
	}

	/**
	 * Works like getFile but for the channel that was not chosen.
	 */
	public String getAltFile() {
		if (channel == 2) {
			return reversed ? channel1ReverseFile : channel1File;
		} else {
			return reversed ? channel2ReverseFile : channel2File;
		}
	}

	public String getAltReverseFile() {
		if (channel == 2) {
			return reversed ? channel1File : channel1ReverseFile;
		} else {
			return reversed ? channel2File : channel2ReverseFile;
		}
	}

	public float getSpeed() {
		return speed;
	}

	public float skip() {
		// Raises the speed by 0.1, capped at 2.5 and floored at 0.1, so a starting speed above 2.5
		// drops to 2.5 on the first call.
		speed = Math.max(Math.min(speed + 0.1f, 2.5f), 0.1f);
		return speed;
	}

	public float useHint() {
		// Lowers the speed by 0.1, never below 0.1. Repeated 0.1 float steps can land slightly off
		// 1.0, and the 0.05 margin in isUnlocked still accepts that.
		speed = Math.max(speed - 0.1f, 0.1f);
		return speed;
	}

	public boolean toggleChannelOne() {
		channelOneActive = !channelOneActive;
		return channelOneActive;
	}

	public boolean toggleChannelTwo() {
		channelTwoActive = !channelTwoActive;
		return channelTwoActive;
	}

	@Override
	public String getPlaceholderPath() {
		return "Images/19_Games/1_AudioUnscrambler/" + imageFilename;
	}

	@Override
	public int getStageType() {
		return 4;
	}

	public void deactivate() {
		active = false;
	}

	public boolean isActive() {
		return active;
	}

	public boolean isGuessYes() {
		return active && guess;
	}

	public boolean isGuessNo() {
		return active && !guess;
	}

	@Override
	public void onStart() {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onStop() {
	}

}
