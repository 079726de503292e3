package com.belrevik.sherlock.util;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.util.expansion.ExpansionFiles;
import com.belrevik.sherlock.util.subtitle.SubtitleLine;
import com.belrevik.sherlock.util.subtitle.TimeCode;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * An .srt subtitle file shown in the root view's subtitle text, line by line as the player's
 * position reaches it.
 */
public class SubtitleTrack implements Runnable {
	private static final int POLL_MILLIS = 100;

	private final ArrayList<SubtitleLine> lines = new ArrayList<SubtitleLine>();
	private final MediaPlayer player;
	private final TextView view;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public SubtitleTrack(String assetPath, MediaPlayer player, View rootView) {
		this.player = player;
		this.view = (TextView) rootView.findViewById(R.id.subtitle_text);
		try {
			InputStream in = ExpansionFiles.getInputStream(rootView.getContext(), assetPath);
			parse(AppUtil.readAll(in));
			in.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Blocks are separated by blank lines: a number, "00:00:01,000 --> 00:00:04,000", then the
	 * text lines.
	 */
	private void parse(String srt) {
		for (String block : srt.replace("\r", "").trim().split("\n\\s*\n")) {
			String[] rows = block.split("\n");
			if (rows.length < 2 || !rows[1].contains("-->")) {
				continue;
			}
			String[] times = rows[1].split("-->");
			SubtitleLine line = new SubtitleLine();
			line.startTime = new TimeCode("hh:mm:ss,ms", times[0].trim()) {};
			line.endTime = new TimeCode("hh:mm:ss,ms", times[1].trim()) {};
			for (int i = 2; i < rows.length; i++) {
				line.text += (i > 2 ? "\n" : "") + rows[i];
			}
			lines.add(line);
		}
	}

	/**
	 * The text of the line showing at the given position, or "" between lines.
	 */
	String textAt(int millis) {
		for (SubtitleLine line : lines) {
			if (millis >= line.startTime.getMillis() && millis < line.endTime.getMillis()) {
				return line.text;
			}
		}
		return "";
	}

	public void setEnabled(boolean enabled) {
		handler.removeCallbacks(this);
		view.setVisibility(enabled ? View.VISIBLE : View.GONE);
		if (enabled) {
			run();
		}
	}

	@Override
	public void run() {
		view.setText(textAt(player.getCurrentPosition()));
		handler.postDelayed(this, POLL_MILLIS);
	}

	public void stop() {
		handler.removeCallbacks(this);
		view.setVisibility(View.GONE);
	}
}
