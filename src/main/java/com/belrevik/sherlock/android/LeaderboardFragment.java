/*
 * Shows the global ladder and, unless FacebookPhotoSource.enabled is true, a social ladder. The
 * social ladder is visible only while the Facebook source is logged in; otherwise a login button
 * takes its place. onCreateView makes this fragment the LeaderboardClient's listener and registers
 * the player. Answers arrive in onRefresh, which passes them to the global ladder on the UI
 * thread. For a player who is already registered, a timer scrolls the ladder to the player's rank.
 */
package com.belrevik.sherlock.android;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.config.StoreFactory;
import com.belrevik.sherlock.model.billing.BillingStore;
import com.belrevik.sherlock.util.BitmapCache;
import com.belrevik.sherlock.util.analytics.AnalyticsEvents;
import com.belrevik.sherlock.util.analytics2.LeaderboardClient;
import com.belrevik.sherlock.util.analytics2.LeaderboardEntry;
import com.belrevik.sherlock.util.analytics2.RefreshListener;
import com.belrevik.sherlock.util.avatar.FacebookPhotoSource;

import java.util.ArrayList;
import java.util.Timer;

public class LeaderboardFragment extends Fragment implements RefreshListener {

	private View rootView;
	/**
	 * Package-private so that RefreshLeaderboardTask can reach it from the timer thread.
	 */
	ScrollHelper globalLadder;
	private ScrollHelper socialLadder;
	private ImageView facebookButton;
	FacebookPhotoSource facebookSession;
	LeaderboardClient leaderboardSession;
	private Timer timer;

	/**
	 * Shows either the social ladder or the login button, never both. It needs socialLadder, which
	 * exists only when FacebookPhotoSource.enabled is false.
	 */
	final void updateFacebookVisibility() {
		if (facebookSession.isLoggedIn()) {
			socialLadder.getListView().setVisibility(View.VISIBLE);
			facebookButton.setVisibility(View.GONE);
		} else {
			socialLadder.getListView().setVisibility(View.GONE);
			facebookButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Creates a new Facebook source that reports to ActivityCallback. If it is already logged in,
	 * onLoggedIn is called at once instead of waiting for a login.
	 */
	public void initFacebookSession() {
		facebookSession = new FacebookPhotoSource(getActivity(), new ActivityCallback(this));
		
		if (facebookSession.isLoggedIn()) {
			facebookSession.onLoggedIn(getActivity());
		}
	}

	public void setupFacebookButton(BitmapCache imageLoader) {
		facebookButton = (ImageView) rootView.findViewById(R.id.connect_with_facebook);
		imageLoader.loadIntoImageView(getActivity(), facebookButton, "app_assets/A1_Main/iconbtn_fbooklogin.png");
		facebookButton.setOnClickListener(new ManagerClickListener(this));
	}
	
	/**
	 * facebookSession stays null when FacebookPhotoSource.enabled is true, because
	 * initFacebookSession is then never called; results are forwarded only when the source exists.
	 */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (facebookSession != null) {
			facebookSession.onActivityResult(getActivity(), requestCode, resultCode, data);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_leaderboard, container, false);

		if (!StoreFactory.getStoreType().equals(BillingStore.TENCENT)) {
			AnalyticsEvents.logLeaderboardViewed();
		}
		
		BitmapCache imageLoader = BitmapCache.getInstance();

		setupTitle();
		setupFacebookButton(imageLoader);

		leaderboardSession = LeaderboardClient.getInstance();
		leaderboardSession.setListener(this);
		// The listener is set before registerPlayer so that any answer the registration triggers
		// reaches onRefresh.
		leaderboardSession.registerPlayer();

		globalLadder = new ScrollHelper(getActivity(), leaderboardSession, false);
		globalLadder.bindListView(rootView, R.id.global_ladder);

		if (FacebookPhotoSource.enabled) {
			rootView.findViewById(R.id.leaderboard_facebook_pane).setVisibility(View.GONE);
		} else {
			socialLadder = new ScrollHelper(getActivity(), leaderboardSession, true);
			socialLadder.bindListView(rootView, R.id.social_ladder);

			initFacebookSession();
			updateFacebookVisibility();
		}

		// Only when already registered: after 3000 ms the global ladder scrolls to the player's
		// rank. The task runs on a new Timer's background thread, not the UI thread, and the timer
		// ends with the view.
		if (leaderboardSession.isRegistered()) {
			timer = new Timer();
			timer.schedule(new RefreshLeaderboardTask(this), 3000);
		}

		((GameActivity) getActivity()).setPendingScreen(YouMenuFragment.class);

		return rootView;
	}

	/**
	 * Ends the rank timer and clears the pending You menu screen set in onCreateView.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (timer != null) {
			timer.cancel();
		}

		((GameActivity) getActivity()).clearPendingAction();
	}

	public void setupTitle() {
		TextView title = (TextView) rootView.findViewById(R.id.title);
		title.setTypeface(Typeface.SANS_SERIF);
		title.setText(R.string._title_leaderboard_);
	}

	/**
	 * The entries are read before the activity check. When hasAnswer is false, a NeedInternetToast
	 * is posted. Otherwise the entries captured here are used, or a null list makes the ladder
	 * load if it is idle.
	 */
	@Override
	public void onRefresh() {
		final ArrayList<LeaderboardEntry> entries = leaderboardSession.getEntries();
		// An answer that comes after the player has left the screen has nothing to show.
		if (getActivity() == null) {
			return;
		}
		if (!leaderboardSession.hasAnswer()) {
			getActivity().runOnUiThread(new NeedInternetToast(this));
		} else {
			// A ladder answer fills the rows; any other answer asks for the rows in view.
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (entries != null) {
						globalLadder.rangeListener.addEntries(entries);
					} else {
						globalLadder.loadIfIdle();
					}
				}
			});
		}
	}
}
