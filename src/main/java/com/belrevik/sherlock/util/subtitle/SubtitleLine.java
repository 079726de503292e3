/*
 * One subtitle cue: its start and end times, and its text, which is empty by default.
 */
package com.belrevik.sherlock.util.subtitle;

public class SubtitleLine {
	public TimeCode startTime;
	public TimeCode endTime;
	public String text = "";
}
