/*
 * Builds the settings list from an XML menu and attaches a selection listener to each row.
 * onCreateView stores the application context and creates the camera and social photo sources
 * before initViews, because several setup steps read context or facebookManager. Rows that do not
 * apply are removed from the menu: player name and more_sherlock for one store type, and the
 * social row depending on FacebookPhotoSource.enabled. Activity results are forwarded to both
 * photo sources.
 */
package com.belrevik.sherlock.android;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.config.StoreFactory;
import com.belrevik.sherlock.android.list.ItemSelectionListener;
import com.belrevik.sherlock.android.list.ItemsBuilder;
import com.belrevik.sherlock.android.list.ListFactory;
import com.belrevik.sherlock.android.list.ListItem;
import com.belrevik.sherlock.android.list.ToggleListItem;
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.billing.BillingStore;
import com.belrevik.sherlock.util.AppPrefs;
import com.belrevik.sherlock.util.ResourceUtil;
import com.belrevik.sherlock.util.Setting;
import com.belrevik.sherlock.util.analytics2.LeaderboardClient;
import com.belrevik.sherlock.util.avatar.CameraPhotoSource;
import com.belrevik.sherlock.util.avatar.FacebookPhotoSource;
import com.belrevik.sherlock.util.avatar.PhotoSourceListener;

public class SettingsFragment extends Fragment {
	
	/**
	 * The application context, set in onCreateView and used for strings, resources and
	 * preferences.
	 */
	Context context;
	/**
	 * The list built in initViews; the setup and update methods look rows up in it by id, so none
	 * of them may run before initViews.
	 */
	ItemsBuilder menu;
	
	CameraPhotoSource accountManager;
	FacebookPhotoSource facebookManager;

	
	private void initViews(View parentView) {
		ListFactory.setTitle(parentView, R.string._title_settings_);
		menu = ListFactory.createList(getActivity(), parentView, R.id.list, R.xml.menu_settings);

		// This shared listener is set first on the sound, music and hints rows; setupMusic,
		// setupSoundEffects and setupFinderHints later replace it on those rows.
		DebugClickListener listener = new DebugClickListener(this);
		
		menu.getItemById(R.id.sound_effects).setListener(listener);
		menu.getItemById(R.id.music).setListener(listener);
		

		menu.getItemById(R.id.finder_hints).setListener(listener);
		
		
		setupProfilePicture();
		
		// Under the store type checked here, the player name and more_sherlock rows are removed
		// instead of being set up.
		if(!StoreFactory.getStoreType().equals(BillingStore.TENCENT)) {
			setupPlayerName();
			setupMoreSherlock();
		}
		else {
			menu.removeItem(R.id.player_name);
			menu.removeItem(R.id.more_sherlock);
		}
		
		if (!FacebookPhotoSource.enabled) {
			setupFacebook();
		} else {
			menu.removeItem(R.id.facebook);
		}
		
		showAppVersion();
		bindAboutButton(menu);
		
		setupMusic();
		setupSoundEffects();
		
		setupPrivacy();
		
		setupHelp();
		
		setupFinderHints();
	}


	private void setupFacebook() {
		ListItem facebookItem = menu.getItemById(R.id.facebook);
		updateFacebookLabel();
		ItemSelectionListener listener = new FacebookListener(this);
		facebookItem.setListener(listener );
	}

	private void updateFacebookLabel() {
		// Shows on or off from the photo source's login state, so initManagers must have run.
		int strId = (facebookManager.isLoggedIn() ? R.string._string_on_ : R.string._string_off_);
		menu.getItemById(R.id.facebook).setValue(context.getString(strId));
	}

	private void setupPlayerName() {
		updatePlayerName();
		ItemSelectionListener listener = new PlayerNameListener(this);
		menu.getItemById(R.id.player_name).setListener(listener); 
	}
	
	

	private void setupProfilePicture() {
		ItemSelectionListener listener = new ProfilePictureListener(this);
		menu.getItemById(R.id.profile_picture).setListener(listener);
	}

	private void showAppVersion() {
		// The version stays empty if the package lookup fails, so the row shows a blank value
		// rather than crashing.
		String version = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
			version = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}

		menu.getItemById(R.id.app_version).setValue(version);
	}
	
	public void initManagers() {
		PhotoSourceListener callback = new PhotoCallback(this);
		accountManager = new CameraPhotoSource(context, callback);
		facebookManager = new FacebookPhotoSource(context, callback);
	}

	public void bindAboutButton(ItemsBuilder menu) {
		ItemSelectionListener listener = new AboutListener(this);
		menu.getItemById(R.id.about).setListener(listener);
	}

	public void updatePlayerName() {
		LeaderboardClient client = LeaderboardClient.getInstance();
		// Registers the player with the leaderboard client each time the name is refreshed.
		client.registerPlayer();
		String name = GameState.getInstance().getPlayer().getName();
		// A null name shows as the label followed by only a colon and a space.
		String nameText = ResourceUtil.getStringByName(context, "_settings_name_") + ": " + (name == null ? "" : name);
		menu.getItemById(R.id.player_name).setTitle(nameText);
		// The adapter is notified because the row title changed after the list was built.
		menu.notifyAdapter();
	}

	public void setupSoundEffects() {
		boolean effectsOn = AudioManager2.getInstance().isEffectsOn();
		ToggleListItem effectsItem = (ToggleListItem) menu.getItemById(R.id.sound_effects);
		// The toggle starts from the audio manager's current state; the cast requires the
		// sound_effects row to be a ToggleListItem.
		effectsItem.setState(context.getResources(), effectsOn);
		ItemSelectionListener listener = new EffectsToggleListener(this);
		menu.getItemById(R.id.sound_effects).setListener(listener);
	}

	public void setupMusic() {
		boolean musicOn = AudioManager2.getInstance().isMusicOn();
		ToggleListItem musicItem = (ToggleListItem) menu.getItemById(R.id.music);
		musicItem.setState(context.getResources(), musicOn);
		ItemSelectionListener listener = new MusicToggleListener(this);
		menu.getItemById(R.id.music).setListener(listener); 
	}

	public void setupPrivacy() {
		// The privacy row gets a different listener when the app language code is zh.
		if(!ResourceUtil.getLanguage(getActivity().getApplicationContext()).equals("zh"))
		{
			ItemSelectionListener listener = new PrivacyListener(this);
			menu.getItemById(R.id.privacy).setListener(listener);
		}
		else
		{
			ItemSelectionListener listener = new ChinesePrivacyListener(this);
			menu.getItemById(R.id.privacy).setListener(listener);
		}
	}
	
	public void setupMoreSherlock() {
			ItemSelectionListener listener = new MoreSherlockListener(this);
			menu.getItemById(R.id.more_sherlock).setListener(listener);
	}

	public void setupHelp() {
		ItemSelectionListener listener = new HelpListener(this);
		menu.getItemById(R.id.help).setListener(listener);
	}
	
	public void setupFinderHints() {
		// Finder hints default to enabled when the preference was never stored.
		boolean showHints = AppPrefs.getFlag(context, Setting.FINDER_HINTS_ENABLED, true);
		ToggleListItem hintsItem = (ToggleListItem) menu.getItemById(R.id.finder_hints);
		hintsItem.setState(context.getResources(), showHints);
		ItemSelectionListener listener = new FinderHintsListener(this);
		menu.getItemById(R.id.finder_hints).setListener(listener);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Every result goes to both photo sources with no requestCode filtering here; both exist
		// only after onCreateView has run initManagers.
		accountManager.onActivityResult(getActivity(), requestCode, resultCode, data);
		facebookManager.onActivityResult(getActivity(), requestCode, resultCode, data);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_settings, container, false);
		context = getActivity().getApplicationContext();
		// initManagers must come before initViews, since the social row's label reads
		// facebookManager and the setup steps use context.
		initManagers();
		initViews(view);
		return view;
	}
	
}
