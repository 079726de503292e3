/*
 * Reads state straight from the HomeFragment's package fields (its sessions, portraitLoaded and
 * activity) and from the GameState singleton, then hands control to GameActivity and closes the
 * home activity. The three session listeners are cleared between the launch and the finish.
 */
package com.belrevik.sherlock.android;

import android.content.Intent;
import android.view.View;

import com.belrevik.sherlock.config.StoreFactory;
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.billing.BillingStore;
import com.belrevik.sherlock.util.analytics.AnalyticsEvents;
import com.belrevik.sherlock.util.avatar.PhotoSourceListener;

/**
 * Start button: logs registration state, starts the game without skipping the intro, then closes
 * the home screen.
 */
class HomeStartClickListener implements View.OnClickListener {
	final HomeFragment fragment;

	HomeStartClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Analytics is skipped for the TENCENT billing store, the same check the share and shop
		// screens make.
		if (!StoreFactory.getStoreType().equals(BillingStore.TENCENT)) {
			// Logs whether Facebook is logged in, whether a real portrait was loaded, and whether
			// a name is set.
			AnalyticsEvents.logRegistration(fragment.facebookSession.isLoggedIn(), fragment.portraitLoaded, GameState.getInstance().getPlayer().getName() != null);
		}
	
		Intent intent = new Intent(fragment.activity, GameActivity.class);
		intent.putExtra("skipIntro", false);
		fragment.startActivity(intent);
		
		// Listeners are detached before finish, so no source callback reaches this fragment once
		// the activity has closed.
		fragment.profileSession.setListener((PhotoSourceListener)null);
		fragment.facebookSession.setListener((PhotoSourceListener)null);
		fragment.twitterSession.setListener((PhotoSourceListener)null);
		
		// GameActivity has already been started by this point, so it takes over once the home
		// activity closes.
		fragment.activity.finish();
	}
}
