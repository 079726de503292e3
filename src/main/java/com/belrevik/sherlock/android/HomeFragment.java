/*
 * Builds the home screen: it inflates the layout, loads each button and image through the shared
 * BitmapCache, wires up three photo sources and shows a circular player portrait. onCreateView
 * runs the setup steps in a fixed order. The sources are created on the first setupSessions call,
 * stored in the activity, and on later calls only given a new listener bound to this fragment.
 * Activity results reach all three sources through handleActivityResult. The portrait bitmap
 * belongs to this fragment and is handed back to the cache by releasePortrait, which both
 * loadPortrait and onDestroyView call.
 */
package com.belrevik.sherlock.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.config.StoreFactory;
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.billing.BillingStore;
import com.belrevik.sherlock.util.BitmapCache;
import com.belrevik.sherlock.util.NetworkUtils;
import com.belrevik.sherlock.util.avatar.CameraPhotoSource;
import com.belrevik.sherlock.util.avatar.FacebookPhotoSource;
import com.belrevik.sherlock.util.avatar.WeiboPhotoSource;

import java.util.ArrayList;

public class HomeFragment extends Fragment {
	
	/**
	 * Set in onCreateView and again in handleActivityResult; the click and session listeners reach
	 * the activity through this field.
	 */
	HomeActivity activity;
	
	private View rootView;
	/**
	 * These three are package-private so the listener classes can read them directly; they hold
	 * the instances returned by the activity's manager getters.
	 */
	FacebookPhotoSource facebookSession;
	WeiboPhotoSource twitterSession;
	CameraPhotoSource profileSession;
	
	private BitmapCache imageLoader;
	
	private ImageView facebookButton;
	private ImageView twitterButton;
	private ImageView selectedImage;
	
	private Bitmap portraitBitmap;
	
	private ArrayList<View> debugViews=new ArrayList<View>();

	/**
	 * Set only when the camera source returned an avatar. The bundled default image leaves it
	 * false. HomeStartClickListener reports it to analytics.
	 */
	boolean portraitLoaded = false;
	
	private void setupAddPhoto() {
		ImageView addPhoto = (ImageView) rootView.findViewById(R.id.add_photo);
		imageLoader.loadIntoImageView(activity, addPhoto, "app_assets/12_gamebrief/iconbtn_intro.png");
		addPhoto.setOnClickListener(new AddPhotoClickListener(this));
	}
	
	/**
	 * Shows the saved player name, if there is one, and wires up the set-name button; onCreateView
	 * skips this for the TENCENT store type.
	 */
	private void setupPlayerName() {
		showPlayerName(GameState.getInstance().getPlayer().getName());
		ImageView playerNameButton = (ImageView) rootView.findViewById(R.id.set_player_name);
		imageLoader.loadIntoImageView(activity, playerNameButton, "app_assets/12_gamebrief/iconbtn_intro.png");
		playerNameButton.setOnClickListener(new SetPlayerNameClickListener(this));
	}
	
	private void setupTwitterButton() {
		twitterButton = (ImageView) rootView.findViewById(R.id.connect_with_tencent_weibo);
		imageLoader.loadIntoImageView(activity, twitterButton, "app_assets/A1_Main/iconbtn_tencent_weibo_login.png");
		twitterButton.setOnClickListener(new TencentLoginClickListener(this));
	}
	
	/**
	 * If facebookSession is null, all three sources are created around one shared
	 * HomeSessionListener, set on the activity and read back into the fields. Otherwise the
	 * existing sources are kept and each gets a fresh listener, so callbacks reach this fragment
	 * instance.
	 */
	private void setupSessions() {
		if (facebookSession == null) {
			HomeSessionListener listener = new HomeSessionListener(this);
			activity.setDataManager(new FacebookPhotoSource(activity, listener));
			activity.setProgressManager(new WeiboPhotoSource(activity, listener));
			activity.setSaveManager(new CameraPhotoSource(activity, listener));
			facebookSession = activity.getDataManager();
			twitterSession = activity.getProgressManager();
			profileSession = activity.getSaveManager();
		} else {
			HomeSessionListener listener = new HomeSessionListener(this);
			facebookSession.setListener(listener);
			twitterSession.setListener(listener);
			profileSession.setListener(listener);
		}
	}
	
	public void setupFacebookButton() {
		facebookButton = (ImageView) rootView.findViewById(R.id.connect_with_facebook);
		imageLoader.loadIntoImageView(activity, facebookButton, "app_assets/A1_Main/iconbtn_fbooklogin.png");
		facebookButton.setOnClickListener(new FacebookLoginClickListener(this));
	}
	
	public void setupStartButton() {
		ImageView startButton = (ImageView) rootView.findViewById(R.id.start_game);
		imageLoader.loadIntoImageView(activity, startButton, "app_assets/A1_Main/iconbtn_blue_01.png");
		startButton.setOnClickListener(new HomeStartClickListener(this));
	}
	
	private void setupInfoButton() {
		imageLoader.loadIntoView(rootView, R.id.main_overlay_bottom_right_icon, "app_assets/A2_Generic_Buttons/iconbtn_info_01.png");
		rootView.findViewById(R.id.main_overlay_bottom_right_icon).setOnClickListener(new HomeInfoClickListener(this));
	}
	
	public void showSkipIntroOption() {
		if(GameState.getInstance().isSkipIntro()) {
			addDebugOption("Skip Intro", new SkipIntroClickListener(this));
		}
	}
	
	/**
	 * Runs only when FacebookPhotoSource.enabled is false. It hides both login buttons and then
	 * makes the given image visible again. onCreateView passes facebookButton, so the Facebook
	 * button ends up shown and twitterButton hidden.
	 */
	public void showSelectedImage(ImageView image) {
		if (!FacebookPhotoSource.enabled) {
			selectedImage = image;
	
			facebookButton.setVisibility(View.GONE);
			twitterButton.setVisibility(View.GONE);
	
			image.setVisibility(View.VISIBLE);
		}
	}
	
	public void setupBackground() {
		ImageView background = (ImageView) rootView.findViewById(R.id.home_background);
		imageLoader.loadIntoImageView(activity, background, "app_assets/A1_Main/bg_registration.jpg");
	}
	
	private void setupBanner() {
		ImageView banner = (ImageView) rootView.findViewById(R.id.home_banner);
		imageLoader.loadIntoImageView(activity, banner, "app_assets/A1_Main/banner_titles.png");
	}
	
	private void setupOrIcon() {
		ImageView orIcon = (ImageView) rootView.findViewById(R.id.home_or_icon);
		imageLoader.loadIntoImageView(activity, orIcon, "app_assets/A1_Main/icon_smlcircle_white.png");
	}
	
	private void setupPortraitRing() {
		ImageView portraitRing = (ImageView) rootView.findViewById(R.id.home_player_portrait_ring);
		Bitmap ringBitmap = imageLoader.loadBitmap("app_assets/12_gamebrief/icon_introcircle.png");
		
		portraitRing.setImageBitmap(ringBitmap);
	}
	
	/**
	 * A null name hides the whole name row. Otherwise the row is shown, its circle icon is loaded
	 * and the text is set. HomeSessionListener also calls this when a name is saved.
	 */
	void showPlayerName(String name) {
		TextView playersName = (TextView) rootView.findViewById(R.id.players_name);
		playersName.setTypeface(Typeface.SANS_SERIF);
		ImageView playersNameButton = (ImageView) rootView.findViewById(R.id.players_name_button);
		
		View playerNameWrapper = rootView.findViewById(R.id.players_name_wrap);
		
		if(name != null) {
			playerNameWrapper.setVisibility(View.VISIBLE);
			imageLoader.loadIntoImageView(activity, playersNameButton, "app_assets/A1_Main/icon_medcircle_white.png");
			playersName.setText(name);
		} else {
			playerNameWrapper.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Binds to the given activity and runs setupSessions before forwarding the result, so the
	 * sources exist and report to this fragment. Every source receives every result, camera source
	 * first.
	 */
	public void handleActivityResult(HomeActivity parent, int requestCode, int resultCode, Intent data) {
		activity = parent;
		setupSessions();
		profileSession.onActivityResult(activity, requestCode, resultCode, data);
		facebookSession.onActivityResult(activity, requestCode, resultCode, data);
		twitterSession.onActivityResult(activity, requestCode, resultCode, data);
	}
	
	/**
	 * Each call appends a white sans-serif text button to the debug overlay and makes the overlay
	 * visible.
	 */
	public void addDebugOption(String text, View.OnClickListener listener) {
		TextView debugButton = new TextView(activity);
		debugButton.setTypeface(Typeface.SANS_SERIF);
		debugButton.setText(text);
		debugButton.setPadding(20, 20, 20, 20);
		debugButton.setTextColor(Color.WHITE);
		debugButton.setOnClickListener(listener);
		
		LinearLayout debugButtons = (LinearLayout) rootView.findViewById(R.id.debug_overlay);
		debugButtons.addView(debugButton);
		
		debugViews.add(debugButton);
		
		debugButtons.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Starts GameActivity with skipIntro set to true, then finishes the home activity so it leaves
	 * the back stack.
	 */
	public void startGameSkippingIntro() {
		Intent intent = new Intent(activity, GameActivity.class);
		intent.putExtra("skipIntro", true);
		startActivity(intent);
		
		activity.finish();
	}

	/**
	 * Releases the previous portrait first. It asks the camera source for an avatar at 512; if
	 * that returns null, it uses the bundled default image. The bitmap is then scaled,
	 * circle-cropped and faded in over 500 ms. It needs profileSession and rootView to be set.
	 */
	public void loadPortrait() {
		releasePortrait();

		Bitmap rawPortrait = profileSession.loadAvatar(512);
		if (rawPortrait == null) {
			rawPortrait = imageLoader.loadBitmap("app_assets/chat_heads/defaultProfile.png");
		} else {
			portraitLoaded = true;
		}

		// Scaled to 512x512 whatever the source's aspect ratio, without filtering. The source is
		// recycled afterwards unless it is the scaled bitmap itself, so rawPortrait must not be
		// used past this point.
		Bitmap scaledBitmap = Bitmap.createScaledBitmap(rawPortrait, 512, 512, false);
		if (scaledBitmap != rawPortrait && !rawPortrait.isRecycled()) {
			rawPortrait.recycle();
		}
		
		// The cropped bitmap is the one this fragment keeps. The scaled input is recycled right
		// after, so circleCrop must return a different bitmap.
		portraitBitmap = BitmapCache.circleCrop(scaledBitmap);
		if (!scaledBitmap.isRecycled()) {
			scaledBitmap.recycle();
		}

		ImageView portrait = (ImageView) rootView.findViewById(R.id.home_player_portrait_image);
		portrait.setImageBitmap(portraitBitmap);

		AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
		fadeInAnimation.setFillAfter(true);
		fadeInAnimation.setDuration(500);
		portrait.startAnimation(fadeInAnimation);
	}
	
	/**
	 * Gives the portrait back to the cache for recycling and clears the field; calling it again
	 * does nothing more.
	 */
	public void releasePortrait() {
		if (portraitBitmap != null) {
			BitmapCache.getInstance().recycleBitmap(portraitBitmap);
		}
		portraitBitmap = null;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_home,	container, false);
		
		activity = (HomeActivity) getActivity();
		
		imageLoader = BitmapCache.getInstance();
		
		// GameState is initialised here, before the setup steps that read it (skip-intro option,
		// player name), and its context is set to the application context.
		GameState.initialize(getActivity().getApplicationContext(), null);
		GameState.getInstance().setContext(getActivity().getApplicationContext());
		
		setupBackground();
		setupBanner();
		setupOrIcon();
		setupStartButton();
		// This must run before setupAddPhoto and loadPortrait, because both use profileSession.
		setupSessions();
		setupPortraitRing();
		
		// When enabled is true, the whole left pane is hidden and the login buttons are never set
		// up, so facebookButton and twitterButton stay null.
		if (FacebookPhotoSource.enabled) {
			rootView.findViewById(R.id.home_left).setVisibility(View.GONE);
		} else {
			setupFacebookButton();
			setupTwitterButton();
		}
		
		setupAddPhoto();
		
		showSkipIntroOption();
		setupInfoButton();
		
		loadPortrait();
		
		// INVISIBLE hides the add-name prompt but keeps its space in the layout.
		if (StoreFactory.getStoreType().equals(BillingStore.TENCENT)) {
			rootView.findViewById(R.id.add_player_name_text).setVisibility(View.INVISIBLE);
		} else {
			setupPlayerName();
		}
		showSelectedImage(facebookButton);		
		
		if(NetworkUtils.isNetworkAvailable(getActivity())) {
		}
		
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		// Releases the portrait, then asks the cache to release what it holds for rootView, before
		// the base class tears down the view.
		releasePortrait();
		imageLoader.releaseOwner(rootView);
		super.onDestroyView();
	}
}
