/*
 * Removes a given info modal fragment from the home activity on click, through a support fragment
 * manager transaction.
 */
package com.belrevik.sherlock.android;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.belrevik.sherlock.android.dialog.InfoModalFragment;

class RemoveFragmentListener implements View.OnClickListener {

	final HomeActivity activity;
	final InfoModalFragment fragment;

	RemoveFragmentListener(HomeActivity activity, InfoModalFragment fragment) {
		this.activity = activity;
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		FragmentManager fm;
		FragmentTransaction transaction;

		fm = activity.getSupportFragmentManager();
		transaction = fm.beginTransaction();
		transaction.remove(fragment);
		// commit() schedules the removal on the main thread rather than doing it at once, and
		// unlike commitAllowingStateLoss it throws if the activity's state is already saved.
		transaction.commit();
	}

}
