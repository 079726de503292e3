package com.belrevik.sherlock.android;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

/**
 * Puts fragment into containerId, replacing whatever fragment is already there. It is run as a
 * posted Runnable.
 */
class ShowFragmentRunnable implements Runnable {

	final GameActivity activity;
	final int containerId;
	final Fragment fragment;

	ShowFragmentRunnable(GameActivity activity, int containerId, Fragment fragment) {
		this.activity = activity;
		this.containerId = containerId;
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// A stopped activity is only logged. The transaction is still committed either way, and
		// may be lost with the saved state.
		if (activity.stopped) {
			Log.d("showFragment", "Activity is stopped");
		}

		FragmentManager fragmentManager;
		FragmentTransaction transaction;

		fragmentManager = activity.getSupportFragmentManager();
		transaction = fragmentManager.beginTransaction();
		transaction.replace(containerId, fragment);
		transaction.commitAllowingStateLoss();
	}

}
