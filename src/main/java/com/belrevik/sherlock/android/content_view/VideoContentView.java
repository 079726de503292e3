/*
 * Plays a video on a SurfaceView with subtitles, a fade-in skip button and a subtitle toggle.
 * Setup only registers a surface callback, and playback begins when the surface is created.
 * VideoSurfaceCallback then calls playVideo, which builds the MediaPlayer, resolves the file path
 * and prepares it. VideoPreparedListener attaches the display, sizes the surface and starts
 * playback. The package's listeners share this view's package-private fields. Intro and title
 * videos take playIntroOrTitles instead of bind and skip the music restore on close.
 */
package com.belrevik.sherlock.android.content_view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.AudioManager2;
import com.belrevik.sherlock.android.GameActivity;
import com.belrevik.sherlock.android.IntroVideosActivity;
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.items.ContentItem;
import com.belrevik.sherlock.util.AppPrefs;
import com.belrevik.sherlock.util.ResourceUtil;
import com.belrevik.sherlock.util.Setting;
import com.belrevik.sherlock.util.SubtitleTrack;
import com.belrevik.sherlock.util.expansion.ExpansionFiles;

import java.io.IOException;
import java.io.InputStream;

public class VideoContentView extends ContentView {

	/**
	 * Found in bind or playIntroOrTitles through setupSurface; its holder callback drives
	 * playback.
	 */
	SurfaceView surfaceView;
	/**
	 * A new player is created on each playVideo call; VideoSurfaceCallback stops and releases it
	 * when the surface is destroyed.
	 */
	MediaPlayer mediaPlayer;
	ImageView skipButton;
	ImageView transcriptButton;
	/**
	 * After setupSkipButton this holds the fade-in, which is started from surfaceCreated rather
	 * than here.
	 */
	AlphaAnimation fadeAnimation;
	/**
	 * Created in loadSubtitles once the player is prepared and null until then, hence the null
	 * checks in close and surfaceDestroyed.
	 */
	SubtitleTrack subtitles;	

	// intro and final credits video specifics. These videos are unconstrained by the regular closing condition.
	IntroVideosActivity introActivity;
	/**
	 * Playback position in milliseconds used as a seek target after start and as the first skip
	 * target; null means neither applies.
	 */
	Integer resumePosition;
	/**
	 * Set only by playIntroOrTitles, and it makes close() return before restoring music volume.
	 */
	boolean started = false;


	/* CONSTRUCTOR */
	public VideoContentView(Context context) {
		super(context);
	}

	public VideoContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoContentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	/* PRIVATE METHODS */
	private void setResumePosition(int positionMs) {
		// Autoboxed into the Integer field, so a value set here is never null.
		resumePosition = positionMs;
	}

	// lets the listeners in this package reach the private subtitle toggle
	static void applySubtitles(VideoContentView view, boolean enabled) {
		// Requires that loadSubtitles has already created the subtitle track, since setSubtitles
		// dereferences it.
		view.setSubtitles(enabled);
	}

	private void setupSurface(String filename) {
		surfaceView = (SurfaceView)rootView.findViewById(R.id.contentview_video_surfaceview);
		// Push-buffer type marks the surface for video output on older platforms.
		surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// Nothing plays until the holder reports surfaceCreated, which starts the fade and calls
		// playVideo.
		surfaceView.getHolder().addCallback(new VideoSurfaceCallback(this,filename));
	}

	private void setSubtitles(boolean enabled) {
		TextView transcriptLabel = (TextView)rootView.findViewById(R.id.contentview_video_transcriptlabel);
		transcriptLabel.setTypeface(Typeface.SANS_SERIF);
		if(enabled == true)
			transcriptLabel.setText(R.string._string_subtitles_on_);
		else
			transcriptLabel.setText(R.string._string_subtitles_off_);

		// Requires the subtitle track built by loadSubtitles; this line throws if it is still
		// null.
		subtitles.setEnabled(enabled);

		// Persisting the choice lets the next video start in the same state and lets the click
		// listener read the current state from preferences.
		AppPrefs.setFlag(getContext(), Setting.SUBTITLES, enabled);
	}

	// resizes video to fit rect while maintaining aspect, and sets the smaller layout param to fill the surfaceview 
	final void fitVideoToSurface() {
		// get dimensions
		int surfaceWidth = surfaceView.getWidth();
		// Works in floats so the scale comparison is not truncated. Example: surface 1280x800 and
		// video 640x360 give 2.0 against about 2.22, so width stays 1280 and height is 1280 / 1.78
		// = 720.
		int surfaceHeight = surfaceView.getHeight();
		float vidWidth = mediaPlayer.getVideoWidth();
		float vidHeight = mediaPlayer.getVideoHeight();   
		float ratio = vidWidth/vidHeight;

		ViewGroup.LayoutParams lp =  surfaceView.getLayoutParams();
		// A wider scale means height is the limit, so height fills the surface and width follows
		// the aspect ratio; otherwise width fills it.
		if(surfaceWidth/vidWidth > surfaceHeight/vidHeight) { 
			lp.width = (int) ( surfaceHeight * ratio);
			lp.height = surfaceHeight;
		} else {
			lp.width = surfaceWidth;
			lp.height = (int) ( surfaceWidth / ratio );
		}
		surfaceView.setLayoutParams(lp);
	}

	final void loadStill(String videoFilename) {
		ImageView stillView = (ImageView)rootView.findViewById(R.id.contentview_video_image);
		// Example: "clip.mp4" becomes "stills/clip.jpg", read from the app's assets.
		String stillFilename = "stills/" + videoFilename.replace(".mp4", ".jpg");
		InputStream stillStream = null;
		try {
			stillStream = context.getAssets().open(stillFilename);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		// A missing asset or a failed close is rethrown unchecked, so a missing still ends in a
		// crash rather than a blank image.
		Drawable d = Drawable.createFromStream(stillStream, null);
		try {
			stillStream.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		stillView.setImageDrawable(d);		
	}

	final void loadSubtitles(String videoFilename) {
		// Swaps the extension after the last dot, so "intro.mp4" gives "intro.srt"; a name without
		// a dot makes substring throw.
		String stringResName = videoFilename.substring(0,videoFilename.lastIndexOf(".")) + ".srt";

		String subtitleFilename;
		// Only "zh" selects the Chinese folder; every other language falls back to the English
		// subtitles.
		if(ResourceUtil.getLanguage(context).equals("zh"))
			subtitleFilename = "Localization/Video_Subtitles/zh/" + stringResName;
		else
			subtitleFilename = "Localization/Video_Subtitles/en/" + stringResName;

		subtitles = new SubtitleTrack(subtitleFilename,mediaPlayer,rootView);
		// Applies the saved preference right away, which also updates the label and writes the
		// flag back.
		setSubtitles( ResourceUtil.areSubtitlesEnabled(context) );
	}

	final boolean isHoneycombOrLater() {
		// True for API levels above 9; VideoPreparedListener loads a still image only when this
		// returns false.
		return ((Build.VERSION.SDK_INT > 9));
	}

	private void setupSkipButton() {
		skipButton = (ImageView)rootView.findViewById(R.id.contentview_video_skipbutton);
		(imageLoader).loadIntoImageView(rootView, skipButton, "app_assets/A2_Generic_Buttons/iconbtn_skip_01.png");

		// Skipping either jumps to resumePosition or closes the view; see VideoSkipClickListener.
		skipButton.setOnClickListener( new VideoSkipClickListener(this) );

		// set full transparency
		fadeAnimation = new AlphaAnimation(0f,0f);
		fadeAnimation.setDuration(0);
		fadeAnimation.setFillAfter(true);
		skipButton.startAnimation(fadeAnimation);

		// fade in
		fadeAnimation = new AlphaAnimation(0f, 1.0f);
		fadeAnimation.setStartOffset(500);
		fadeAnimation.setDuration(1000);
		fadeAnimation.setFillAfter(true);
	}

	private void setupTranscriptButton() {
		transcriptButton = (ImageView)rootView.findViewById(R.id.contentview_video_transcriptbutton);
		(imageLoader).loadIntoImageView(rootView, transcriptButton, "app_assets/A1_Main/iconbtn_blue_01.png");
		// Toggling inverts the saved subtitle flag through applySubtitles.
		transcriptButton.setOnClickListener( new VideoSubtitleClickListener(this) );
	}

	// hardcode case 0 (intro and titles), otherwise use GameState
	String resolveVideoPath(String videoFilename) {
		// Filenames containing "intro" or "titles" map straight to "Video/" plus the name.
		String videoPath = null;

		if(videoFilename.contains("intro") || videoFilename.contains("titles"))
			videoPath = "Video/" + videoFilename;
		else {
			// Falls back to the current game case, converted from zero-based to one-based.
			int currentCaseIdx = GameState.getInstance().getCurrentIndex()+1;
	
			// Only the first two dot-separated parts are used. Example: "case3_talk.mp4" becomes
			// "case3_talk_sd.mp4".
			String[] videoArr = videoFilename.split("\\.");
			String videoSdFileName = videoArr[0] + "_sd." + videoArr[1];

			// The loop runs upward and the last match wins, so a name with "case10" picks 10 even
			// though "case1" matches first.
			for(int i=1;i<=10;i++) { 
				if(videoFilename.contains("case"+i)) {
					currentCaseIdx = i;
				}
			}
	
			try {
				// Example: case 3 gives "app_assets/specific_case_media/case_3/case3_talk_sd.mp4",
				// which is returned only if the expansion files contain it.
				videoPath = "app_assets/specific_case_media/case_" + currentCaseIdx + "/" +videoSdFileName;
				
				if (ExpansionFiles.fileExists(activity.getApplicationContext(), videoPath)) {
					return videoPath;
				}
			} catch (IOException e) {
				// An IOException on the preferred case is logged, and the code falls through to
				// the full scan.
				Log.d(VideoContentView.class.getSimpleName(), "Searching through all cases for appropriate path");
			}
			
			// Tries cases 1 through 10 in order and returns the first existing path; an
			// IOException here aborts with an unchecked exception.
			for(int i=1;i<=10;i++) { 
				try {
					videoPath = "app_assets/specific_case_media/case_" + i + "/" +videoSdFileName;

					if (ExpansionFiles.fileExists(activity.getApplicationContext(), videoPath))
						return videoPath;
				} catch (IOException e) {
					throw new RuntimeException("DIDN'T FIND VIDEO PATH FOR VIDEOCONTENTVIEW");
				}
			}

			// No case folder holds the file, so the caller receives null as the path.
			return null;
		}
		
		return videoPath;
	}


	/* OVERRIDE ContentView METHODS */
	@Override
	public void bind(ContentItem content) {
		// Configure components and attach event listeners/player to existing subviews
		setupSurface(content.getFilename());
		// Ducks the music, which close() restores for in-game videos; playback starts later from
		// the surface callback.
		setupSkipButton();
		setupTranscriptButton();
		AudioManager2.getInstance().duckMusic();
	}

	/* PUBLIC METHODS */
	public void playVideo(String videoFilename, SurfaceHolder sholder) {
		// Called from surfaceCreated with the new holder; each call creates a new player and its
		// four listeners.
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this,videoFilename,sholder));
		mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
		mediaPlayer.setOnInfoListener(new VideoInfoListener(this));
		mediaPlayer.setOnErrorListener(new VideoErrorListener(this));
				
		// May be null when no case folder contains the file; it is passed on unchanged to
		// prepareMedia.
		String videoPath = resolveVideoPath(videoFilename);
		Context c = rootView.getContext().getApplicationContext();
		
		// Exact class comparison, so subclasses of either activity fall to the logging branch and
		// receive no player.
		if(rootView.getContext().getClass()==IntroVideosActivity.class) {
			introActivity = (IntroVideosActivity)rootView.getContext();
			introActivity.setMediaPlayer(mediaPlayer);
		} else if(rootView.getContext().getClass()==GameActivity.class) {
			// Stores the owning activity in the inherited field, which close() later checks when
			// it detaches the player and decides on the music restore.
			activity = (GameActivity)rootView.getContext();
			activity.setMediaPlayer(mediaPlayer);
		} else {
			Log.e(this.getClass().getSimpleName(), "rootView.getContext() class unknown:" + rootView.getContext().getClass().getName());
		}

		try {
			// Preparation completes through VideoPreparedListener; any failure is logged and
			// rethrown unchecked.
			ExpansionFiles.prepareMedia(mediaPlayer, c, videoPath);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	public void playIntroOrTitles(boolean isIntro) {
		if(isIntro) {
			// Intro playback keeps the subtitle toggle and sets a 15000 ms resume point, so the
			// first skip jumps to 15 s instead of closing.
			setupSurface("intro.mp4");
			setupTranscriptButton();
			setResumePosition(15000);
		} else {
			// Titles get no transcript button, and their label is hidden.
			setupSurface("titles.mp4");
			((TextView)rootView.findViewById(R.id.contentview_video_transcriptlabel)).setVisibility(View.GONE);
		}
		// Marks the view as intro or titles so close() leaves music volume alone; bind is not used
		// here, so music is not ducked on this path.
		started = true;
		setupSkipButton();
	}

	@Override
	public void close() {
		
		// Remove subviews/etc. to make sure that they're garbage collectable.
		// ANTI-LEAK directive.
		if(skipButton != null)
			skipButton.setImageBitmap(null);
	
		if(transcriptButton != null)
			transcriptButton.setImageBitmap(null);
	
		// Detaches the player from whichever activity it was registered with in playVideo.
		if(introActivity != null) {
			introActivity.setMediaPlayer(null);
		} else if(activity != null) {
			activity.setMediaPlayer((MediaPlayer)null);
		}
		
		(imageLoader).releaseOwner(rootView);
		// Subtitles are stopped after the superclass close, while the player may still be active
		// until its surface is destroyed.
		super.close();
		
		if(subtitles != null) subtitles.stop();
		
		// Intro or title videos, and views that never stored a game activity, return here.
		if( started || activity==null ) return;

		// in-game videos bring the music volume back up when closed
		AudioManager2.getInstance().restoreMusicVolume();
	}

}
