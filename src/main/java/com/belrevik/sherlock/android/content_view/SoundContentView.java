/*
 * Plays an audio content item on a player screen with play/pause, a subtitle toggle, a seek bar, a
 * done button, a header, the date and the duration. bind creates a ManagedMediaPlayer from the
 * path chosen by resolveAudioPath, ducks background music and loads subtitles, then wires the
 * controls. bindMessage adds a title, a chat head and an end-call button when the item comes from
 * a message. A Handler drives progressUpdater for the seek bar. close undoes the setup: it stops
 * the updater, stops and releases the player, restores the music volume, stops the subtitles and
 * releases the images owned by rootView.
 */
package com.belrevik.sherlock.android.content_view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.AudioManager2;
import com.belrevik.sherlock.android.ManagedMediaPlayer;
import com.belrevik.sherlock.model.items.ContentItem;
import com.belrevik.sherlock.model.messages.Message;
import com.belrevik.sherlock.util.AppPrefs;
import com.belrevik.sherlock.util.ResourceUtil;
import com.belrevik.sherlock.util.Setting;
import com.belrevik.sherlock.util.SubtitleTrack;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SoundContentView extends ContentView {
	ManagedMediaPlayer player;
	boolean paused;
	SeekBar seekBar;
	String pauseIconPath = "app_assets/2.0_messages/iconbtn_pauseblue_hd.png";
	String playIconPath = "app_assets/2.0_messages/iconbtn_playblue_hd.png";
	ImageView pauseButton;
	ImageView transcriptButton;
	ImageView doneButton;
	ContentItem contentModel;

	private TextView durationLabel;
	private TextView dateLabel;
	private TextView titleLabel;
	/**
	 * Bound to the looper of the thread that constructs the view; close and onDetachedFromWindow
	 * remove progressUpdater from it.
	 */
	public Handler handler = new Handler();
	public Runnable progressUpdater;
	boolean ready = false;
	boolean closed = false;
	boolean hasEndCall = false;
	private SubtitleTrack subtitles;

	/**
	 * Needs player created first, because the bar's maximum is the player's duration in
	 * milliseconds. progressUpdater is run once right away, and the completion listener is
	 * attached to the player here.
	 */
	private void setupSeekBar(SeekBar seekBar) {
		seekBar.setMax(player.getDuration());
		progressUpdater = new ProgressUpdater(this, seekBar);
		progressUpdater.run();
		seekBar.setOnSeekBarChangeListener(createSeekListener());
		player.setOnCompletionListener(new SoundCompletionListener(this));
	}

	/**
	 * Derives the subtitle file from the audio name: "Call 1.wav" becomes "Call_1.srt" under the
	 * zh or en Audio_Subtitles folder. The filename must contain a dot, or substring throws.
	 */
	private void loadSubtitles(String filename) {
		String name = filename.substring(0, filename.lastIndexOf("."))
				+ ".srt";
		name = name.replace(" ", "_");
		String path;
		if (ResourceUtil.getLanguage(activity).equals("zh")) {
			path = "Localization/Audio_Subtitles/zh/" + name;
		} else {
			path = "Localization/Audio_Subtitles/en/" + name;

		}

		subtitles = new SubtitleTrack(path, player, rootView);
		subtitles.setEnabled(ResourceUtil.areSubtitlesEnabled(activity));
	}

	/**
	 * Updates the transcript label, switches the subtitle track and stores the choice in AppPrefs
	 * so the next screen starts with it. subtitles must already exist, so loadSubtitles has to run
	 * first.
	 */
	void setSubtitlesEnabled(boolean enabled) {
		TextView label = (TextView) rootView
				.findViewById(R.id.contentview_sound_transcript_text);
		label.setTypeface(Typeface.SANS_SERIF);
		if (enabled) {
			label.setText(R.string._string_subtitles_on_);
		} else {
			label.setText(R.string._string_subtitles_off_);
		}

		subtitles.setEnabled(enabled);
		AppPrefs.setFlag(getContext(), Setting.SUBTITLES, enabled);
	}

	/**
	 * Only message ids that contain an underscore get the end-call button; hasEndCall records this
	 * so close knows to clear that button and the chat head.
	 */
	private void setupEndCall(Message m) {
		if (m.getId().contains("_")) {
			hasEndCall = true;
			final ImageView endCall = (ImageView) rootView
					.findViewById(R.id.contentview_sound_endcall);
			imageLoader
					.loadIntoImageView(rootView, endCall,
							"app_assets/2.0_messages/iconbtn_endcall.png");
			endCall.setOnClickListener(new SoundPlayClickListener(this));
		}
	}

	public SoundContentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SoundContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SoundContentView(Context context) {
		super(context);
	}

	private void setupHeader(ContentItem c) {
		TextView header = (TextView) rootView
				.findViewById(R.id.contentview_sound_header);
		header.setTypeface(Typeface.SANS_SERIF);
		// A heading key that resolves to itself counts as unresolved and falls back to the
		// unscrambled-audio title; an item with no heading is labelled as a voicemail.
		if (c.getHeading() != null) {
			Context context = rootView.getContext().getApplicationContext();
			String heading = ResourceUtil.getStringByName(context, c.getHeading());
			if (!heading.equals(c.getHeading())) {
				header.setText(heading);
			} else {
				header.setText(R.string._title_unscrambled_audio_);
			}
		} else {
			header.setText(R.string._title_voicemail_);
		}
	}

	private void setupChatHead(Message m) {
		final ImageView chathead = (ImageView) rootView
				.findViewById(R.id.contentview_sound_chathead);
		if (m.getId().contains("_")) {
			String path = "app_assets/chat_heads/";
			String raw = m.getChatHead();
			// Adds _hd before the extension, so "face.png" loads
			// app_assets/chat_heads/face_hd.png.
			String[] filename = raw.split("\\.");
			filename[0] = filename[0] + "_hd";
			raw = filename[0] + "." + filename[1];
			Log.d("Image Path: ", path + raw);
			imageLoader.loadIntoImageView(rootView, chathead, path + raw);

		}
	}

	private void setDuration() {
		durationLabel = (TextView) rootView
				.findViewById(R.id.contentview_sound_descC);
		durationLabel.setTypeface(Typeface.SANS_SERIF);
		// Converts milliseconds to whole seconds and pads single digits, so 7400 ms shows "0:07"
		// and 42000 ms shows "0:42".
		int duration = player.getDuration() / 1000;
		String time;
		if (duration >= 10) {
			time = "0:" + duration;
		} else {
			time = "0:0" + duration;
		}
		durationLabel.setText(time);
	}

	private void preparePlayer(ContentItem c) {
		String path = resolveAudioPath(c);
		Log.d("Path", path);
		Context context = rootView.getContext().getApplicationContext();

		player = new ManagedMediaPlayer(context, path, 0);
		// Paired with restoreMusicVolume in close, which brings the background music back once
		// playback ends.
		AudioManager2.getInstance().duckMusic();
		loadSubtitles(c.getFilename());
		player.setOnPreparedListener(new SoundPreparedListener(this));
	}

	private void setupTitle(Message m) {
		titleLabel = (TextView) rootView.findViewById(R.id.contentview_sound_descB);
		titleLabel.setTypeface(Typeface.SANS_SERIF);
		if (m.getTitle() == null) {
			titleLabel.setText("Title of sound file");
		} else {
			String title = ResourceUtil.getStringByName(rootView.getContext(), m.getTitle());
			titleLabel.setText(title);

		}
	}

	private void setDate() {
		// Shows the device's current time at bind, formatted as weekday, month, day and 24-hour
		// time.
		SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM d - HH:mm");
		String currentDateTime = sdf.format(new Date());
		dateLabel = (TextView) rootView.findViewById(R.id.contentview_sound_descA);
		dateLabel.setTypeface(Typeface.SANS_SERIF);
		dateLabel.setText(currentDateTime);
	}

	private void setDoneButton() {
		doneButton = (ImageView) rootView
				.findViewById(R.id.contentview_sound_done);
		String path = "app_assets/A2_Generic_Buttons/iconbtn_bluedefault_01.png";
		imageLoader.loadIntoImageView(rootView, doneButton, path);
		doneButton.setOnClickListener(new SoundRestartClickListener(this));
	}

	private void setSeekBar() {
		seekBar = (SeekBar) rootView.findViewById(R.id.contentview_sound_seekbar);
		setupSeekBar(seekBar);
	}

	private void setTranscriptButton() {
		transcriptButton = (ImageView) rootView
				.findViewById(R.id.contentview_sound_transcript);
		String path = "app_assets/A1_Main/iconbtn_blue_01.png";
		imageLoader.loadIntoImageView(rootView, transcriptButton, path);
		setSubtitlesEnabled(AppPrefs.getFlag(getContext(), Setting.SUBTITLES, false));
		transcriptButton.setOnClickListener(new SubtitleToggleClickListener(this));
	}

	private void setPauseButton() {
		pauseButton = (ImageView) rootView
				.findViewById(R.id.contentview_sound_pause);
		imageLoader.loadIntoImageView(rootView, pauseButton, pauseIconPath);
		pauseButton.setOnClickListener(new PlayPauseClickListener(this));
	}

	/**
	 * Assumes bind has run, since it dereferences the buttons, the player and the seek bar that
	 * bind creates. Progress callbacks are removed before the player is stopped and released.
	 */
	@Override
	public void close() {
		closed = true;
		pauseButton.setOnClickListener(null);
		pauseButton.setImageBitmap(null);
		doneButton.setOnClickListener(null);
		doneButton.setImageBitmap(null);

		if (hasEndCall) {
			final ImageView endCall = (ImageView) rootView
					.findViewById(R.id.contentview_sound_endcall);
			endCall.setImageBitmap(null);
			final ImageView chathead = (ImageView) rootView
					.findViewById(R.id.contentview_sound_chathead);
			chathead.setImageBitmap(null);
		}
		activity.getMainOverlay().setTopRightCloseButton(false, null);
		transcriptButton.setImageBitmap(null);
		
		handler.removeCallbacks(progressUpdater);
		progressUpdater=null;
		player.stop();
		player.release();
		seekBar.clearAnimation();
		seekBar.setOnSeekBarChangeListener(null);
		seekBar.clearFocus();

		AudioManager2.getInstance().restoreMusicVolume();

		if(subtitles!=null){
		  subtitles.stop();
		}
		imageLoader.releaseOwner(rootView);
		super.close();
	}

	/**
	 * Order matters: preparePlayer must come before setTranscriptButton, which toggles the
	 * subtitles it loads, and before setSeekBar, which reads the player's duration.
	 */
	public void bind(ContentItem contentItem) {
		contentModel = contentItem;
		preparePlayer(contentItem);
		setPauseButton();

		setTranscriptButton();
		setSeekBar();
		setupHeader(contentItem);
		setDoneButton();
		setDate();
		setDuration();
		activity.getMainOverlay().refreshMenuColors();
	}

	public void bindMessage(Message m) {
		setupTitle(m);
		setupChatHead(m);
		setupEndCall(m);
	}

	 /**
	  * Tries case numbers 1 to 10 in turn and stops at the first match; the "case"+n+"0" exclusion
	  * keeps a case10 id from matching case 1. A content id "case3_intro" gives
	  * app_assets/specific_case_media/case_3/ plus the file name with spaces turned into
	  * underscores. A voicemail whose filename holds "CASE2" maps to case_2. Any other filename
	  * holding a case number maps to Audio/Decoder/ with a .wav extension, and no match returns an
	  * empty string.
	  */
	 public String resolveAudioPath(ContentItem mediaItem) {
		String result = "";

		String title = mediaItem.getFilename().replace(" ", "_");
		String fileName = title.split("\\.")[0]+".wav";
		int musicPath = 1;
		
		while (musicPath <= 10) {
			if (mediaItem.getContentId().contains(
					"case" + musicPath)
					&& !mediaItem.getContentId()
							.contains("case" + musicPath + "0")) {
				result= "app_assets/specific_case_media/case_"
						+ String.valueOf(musicPath) + "/"
						+ title;
				break;
			} else {
				if (mediaItem.getContentId().contains("voicemail")
						&& mediaItem.getFilename().contains(
								"CASE" + musicPath)
						&& !mediaItem.getFilename().contains(
								"CASE" + musicPath + "0")) {
					result= "app_assets/specific_case_media/"
							+ "case_" + String.valueOf(musicPath) + "/"
							+ title;
					break;
				} else if (mediaItem.getFilename().contains(
						"CASE" + musicPath)
						&& !mediaItem.getFilename().contains(
								"CASE" + musicPath + "0")) {
					result= "Audio/Decoder/" + fileName;
					break;
				}
			}
			musicPath++;
		}
		return result;
	}

	public android.widget.SeekBar.OnSeekBarChangeListener createSeekListener() {
		return new SeekBarChangeListener(this);

	}

	/**
	 * Drops pending progressUpdater posts when the view leaves the window, even if close never
	 * ran.
	 */
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeCallbacks(progressUpdater);
	}
}
