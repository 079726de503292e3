package com.belrevik.sherlock.util;

/**
 * The player's settings and seen-once flags, each stored as a boolean under its key in the
 * preferences store SaveManager uses (SaveManager.writeDefaults writes the first four).
 */
public enum Setting {
	MUSIC_MUTED("music_muted"),
	EFFECTS_MUTED("effects_muted"),
	SUBTITLES("subtitles"),
	FINDER_HINTS_ENABLED("finder_show_hints"),
	INTRO_SEEN("intro_seen"),
	HOME_SEEN("home_seen"),
	MONIES_INSTRUCTION_SHOWN("monies_instruction_shown");

	final String key;

	Setting(String key) {
		this.key = key;
	}
}
