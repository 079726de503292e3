/*
 * Shows one piece of game content full screen, picking a layout and a content view from whichever
 * fields the setters filled before onCreateView runs. A message is looked up by content id in
 * GameState; if that finds an item, it is shown as content. Otherwise a web URL, then the message
 * as text, then video mode are tried in that order. Each branch inflates a layout and then binds
 * the view with id contentview_image_main, cast to the matching ContentView subclass. On destroy
 * the fragment cancels a ready travel fragment and releases finished audio players. Outside two
 * mission 9 stages it clears the current game, and it frees bitmaps owned by its root view.
 */
package com.belrevik.sherlock.android;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.content_view.ContentReleasable;
import com.belrevik.sherlock.android.content_view.ContentView;
import com.belrevik.sherlock.android.content_view.ImageContentView;
import com.belrevik.sherlock.android.content_view.SoundContentView;
import com.belrevik.sherlock.android.content_view.TextContentView;
import com.belrevik.sherlock.android.content_view.VideoContentView;
import com.belrevik.sherlock.android.content_view.WebContentView;
import com.belrevik.sherlock.android.map.MapFragment;
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.items.ContentItem;
import com.belrevik.sherlock.model.messages.Message;
import com.belrevik.sherlock.util.BitmapCache;

public class ContentViewFragment extends Fragment {
	
	/**
	 * Passed to every content view in setupContentView; it stays null if setCloseCallback was
	 * never called.
	 */
	private ContentReleasable closeCallback;

	/**
	 * Assigned in onCreateView; every bind method searches it for the content view, so binding
	 * must follow inflation.
	 */
	View rootView;

	ContentItem contentItem;
	Message soundItem;
	String webUrl;
	
	/**
	 * With no content item and no web URL, forceVideo selects video mode even when a message is
	 * set.
	 */
	boolean forceVideo = false;
	boolean videoAutoplay = false;
	
	/**
	 * Reached only when the message has no matching content item; its text resource name is
	 * resolved to a string and shown.
	 */
	private void bindTextContent() {
		
		TextContentView cv = (TextContentView) rootView.findViewById(R.id.contentview_image_main);
		setupContentView(cv);
		
		String msg = resolveStringResource(soundItem.getTextResourceName());
		
		cv.setContent(soundItem, msg);
		
	}
	
	private void setupContentView(ContentView cv) {
		cv.setRootView(rootView);
		cv.setOnCloseCallback(closeCallback);
		cv.setContentLoaderFragment(this);
	}

	/**
	 * Each layout must hold a contentview_image_main view of the type bindContentItem casts to, or
	 * the cast fails. Any other type string throws.
	 */
	private int layoutForContentItem(ContentItem contentItem) {
		int layout;
		
		String type = contentItem.getContentType();
		
		if (type.equals("image")) {
			layout = R.layout.fragment_contentview_image;
		} else if (type.equals("video")) {
			layout = R.layout.fragment_contentview_video;
		} else if (type.equals("sound")) {
			layout = R.layout.fragment_contentview_sound_singlebutton;
		} else if (type.equals("text")) {
			layout = R.layout.fragment_contentview_text;
		} else {
			throw new RuntimeException("Unknown content item type: " + type);
		}
		
		return layout;
	}

	/**
	 * A content id containing an underscore, such as "a_b", gets the voicemail layout, and any
	 * other id gets the single-button one.
	 */
	private int layoutForSoundItem(Message soundItem) {
		return soundItem.getContentId().contains("_") 
				? R.layout.fragment_contentview_sound_voicemail
				: R.layout.fragment_contentview_sound_singlebutton;
	}
	
	/**
	 * getIdentifier returns 0 for an unknown name, which becomes an exception rather than an empty
	 * text. It needs an attached fragment because it uses getActivity().
	 */
	private String resolveStringResource(String msgResourcePath) {
		
		String resPackage = getActivity().getPackageName();
		
		int resId =  this.getResources().getIdentifier(msgResourcePath, "string", resPackage);
		
		if (resId == 0) {
			throw new RuntimeException("Unknown resource by the name of " + msgResourcePath);
		}
		
		return this.getString(resId);
		
	}
	
	/**
	 * When a description is set, it is a string resource name; its resolved text is stored through
	 * setResolvedPath before bind is called.
	 */
	private void bindContentItem(ContentItem contentItem) {
		
		ContentView cv;
		
		if (contentItem.getContentType().equals("image")) {
			cv = (ImageContentView) rootView.findViewById(R.id.contentview_image_main);
		} else if (contentItem.getContentType().equals("video")) {
			cv = (VideoContentView) rootView.findViewById(R.id.contentview_image_main);
		} else if (contentItem.getContentType().equals("sound")) {
			cv = (SoundContentView) rootView.findViewById(R.id.contentview_image_main);
		} else if (contentItem.getContentType().equals("text")) {
			cv = (TextContentView) rootView.findViewById(R.id.contentview_image_main);
		} else {
			throw new RuntimeException("Unknown contentview for item " + contentItem);
		}
		
		if (contentItem.getDescription() != null) {
			String msg = resolveStringResource(contentItem.getDescription());
			contentItem.setResolvedPath(msg);
		}
		
		setupContentView(cv);
		cv.bind(contentItem);
		
	}

	private void bindSoundItem(Message soundItem) {
		SoundContentView cv = (SoundContentView) rootView.findViewById(R.id.contentview_image_main);
		setupContentView(cv);
		cv.bindMessage(soundItem);
	}

	private void bindWebUrl(String url) {
		WebContentView cv = (WebContentView) rootView.findViewById(R.id.contentview_image_main);
		setupContentView(cv);
		cv.loadPage(url);
	}
	
	private void bindVideoMode(boolean autoPlay) {
		VideoContentView cv = (VideoContentView) rootView.findViewById(R.id.contentview_image_main);
		setupContentView(cv);
		cv.playIntroOrTitles(autoPlay);
	}

	
	public void setCloseCallback(ContentReleasable callback) {
		this.closeCallback = callback;
	}
	
	public void setContentItem(ContentItem contentItem) {
		this.contentItem = contentItem;
	} 
	
	public void setSoundItem(Message soundItem) {
		this.soundItem = soundItem;
	}
	
	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	public void setForceVideo(boolean forceVideo) {
		this.forceVideo = forceVideo;
	}
	
	public void setVideoAutoplay(boolean videoAutoplay) {
		this.videoAutoplay = videoAutoplay;
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Only a GameActivity host has the main overlay; its panel, back button and top-right
		// icons are hidden while content shows.
		if (getActivity() instanceof GameActivity) {
			GameActivity ga = (GameActivity)getActivity();
			ga.getMainOverlay().setPanelVisible(false);
			ga.getMainOverlay().setTopRightBackButton(false, null);
			ga.getMainOverlay().hideTopRightIcons();
		}
		
		// A message replaces any directly set content item. If getContent returns null, the else
		// branch below shows the message as text, unless forceVideo is set.
		if (soundItem != null) {
			contentItem = GameState.getInstance().getContent(soundItem.getContentId());
		}
		
		if (contentItem != null) {
			if (contentItem.getContentType().equals("sound") && soundItem != null) {
				// For sound content from a message, the message is bound first, then the content
				// item, on the same view.
				rootView = inflater.inflate(layoutForSoundItem(soundItem), container, false);
				bindSoundItem(soundItem);
				bindContentItem(contentItem);
			} else {
				rootView = inflater.inflate(layoutForContentItem(contentItem), container, false);
				bindContentItem(contentItem);
			}
		} else {
			if (webUrl != null) {
				rootView = inflater.inflate(R.layout.fragment_contentview_web, container, false);
				bindWebUrl(webUrl);
			} else if (!forceVideo && soundItem != null) {
				rootView = inflater.inflate(R.layout.fragment_contentview_text, container, false);
				bindTextContent();
			} else {
				rootView = inflater.inflate(R.layout.fragment_contentview_video, container, false);
				bindVideoMode(videoAutoplay);
			}
		}
		
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		
		if (getActivity() instanceof GameActivity) {
			GameActivity ga = (GameActivity)getActivity();
			
			MapFragment tf = ga.getTravelFragment();
			// The travel fragment is cancelled only when it exists and reports ready.
			if (tf != null) {
				if (tf.isReady()) {
					tf.cancel();
				}
			}
			
			AudioManager2.getInstance().releaseFinishedPlayers();
			
			GameState gs = GameState.getInstance();
			// Stages 11 and 24 of mission 9 keep the current game; every other stage clears it
			// when the content view closes.
			if (gs.getCurrentMission().getMissionIndex() == 9 && gs.getCurrentMission().getStageIndex() == 11) {
				Log.d(getClass().getCanonicalName(), "Skipping endCurrentGame");
			} else if (gs.getCurrentMission().getMissionIndex() == 9 && gs.getCurrentMission().getStageIndex() == 24) {
				Log.d(getClass().getCanonicalName(), "Skipping endCurrentGame");
			} else {
				((GameActivity)getActivity()).clearCurrentGame();
			}
		}
		
		// webUrl is not cleared, so a later onCreateView without new setters goes to the web
		// branch if a URL was set, or else to video mode.
		contentItem = null;
		soundItem = null;
		
		// rootView is the owner key for release, and nothing is released unless the cache was
		// initialised.
		if (BitmapCache.isInitialised()) {
			BitmapCache.getInstance().releaseOwner(rootView);
		}
		
		super.onDestroyView();
	}
	
}
