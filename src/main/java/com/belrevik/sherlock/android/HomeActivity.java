/*
 * Hosts the home menu: onCreate sets fullscreen, initialises the bitmap cache, detects the
 * expansion file storage location and adds a HomeFragment only on a fresh start. The three photo
 * sources live in static fields, so one set by a HomeActivity is returned by later ones, including
 * after recreation. Activity results are forwarded to the menu fragment, and analytics sessions
 * follow onStart and onStop except on the Tencent store.
 */
package com.belrevik.sherlock.android;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.dialog.InfoModalFragment;
import com.belrevik.sherlock.config.StoreFactory;
import com.belrevik.sherlock.model.billing.BillingStore;
import com.belrevik.sherlock.util.AppUtil;
import com.belrevik.sherlock.util.BitmapCache;
import com.belrevik.sherlock.util.analytics.AnalyticsEvents;
import com.belrevik.sherlock.util.avatar.CameraPhotoSource;
import com.belrevik.sherlock.util.avatar.FacebookPhotoSource;
import com.belrevik.sherlock.util.avatar.WeiboPhotoSource;
import com.belrevik.sherlock.util.expansion.ExpansionFiles;

public class HomeActivity extends FragmentActivity {
	
	/**
	 * Static, so these outlive a single activity instance and are shared by every HomeActivity.
	 */
	private static FacebookPhotoSource dataManager;
	private static CameraPhotoSource saveManager;
	private static WeiboPhotoSource progressManager;
	
	/**
	 * Instance field that is null after recreation until onCreate reads the restored fragment back
	 * from the container.
	 */
	private HomeFragment menuFragment;

	/**
	 * Adds a menu to the container only when none is held, so repeated calls add at most one.
	 */
	private void ensureMenuFragment() {
		if (menuFragment == null) {
			menuFragment = new HomeFragment();
			
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, menuFragment).commit();
		}
	}

	/**
	 * Uses add rather than replace, so each call stacks another popup in the popup container; the
	 * close listener is given the activity and the fragment to remove.
	 */
	public void showRegoPopup() {
		final InfoModalFragment fragment = new InfoModalFragment();
		fragment.addPage("rego");
		fragment.setCloseListener(new RemoveFragmentListener(this, fragment));
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment_popup, fragment).commit();		
	}
	
	public void setDataManager(final FacebookPhotoSource manager) {
		HomeActivity.dataManager = manager;		
	}

	public void setSaveManager(final CameraPhotoSource manager) {
		HomeActivity.saveManager = manager;		
	}
	
	public void setProgressManager(final WeiboPhotoSource manager) {
		HomeActivity.progressManager = manager;		
	}
	
	public FacebookPhotoSource getDataManager() {
		return dataManager;
	}
	
	public CameraPhotoSource getSaveManager() {
		return saveManager;
	}
	
	public WeiboPhotoSource getProgressManager() {
		return progressManager;
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// the menu fragment may be gone if the activity was recreated
		ensureMenuFragment();
		menuFragment.handleActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AppUtil.setFullscreen(this);
		BitmapCache.init(this);
		
		// The storage location is set before the layout and menu fragment are created.
		ExpansionFiles.setStorageLocation(ExpansionFiles.detectStorageLocation(this.getApplicationContext()));

		setContentView(R.layout.activity_home);

		// The menu is added only on a fresh start. After recreation the fragment manager restores
		// the previous fragments itself, and the restored menu is the one kept.
		if (savedInstanceState == null) {
			ensureMenuFragment();
		} else {
			menuFragment = (HomeFragment) getSupportFragmentManager().findFragmentById(R.id.container);
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with the BitmapCache.init(this) call in onCreate.
		BitmapCache.getInstance().releaseOwner(this);
		super.onDestroy();
	}
		
	@Override
	protected void onStart() {
		super.onStart();
		
		if (!StoreFactory.getStoreType().equals(BillingStore.TENCENT)) {
			AnalyticsEvents.startSession(this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		if (!StoreFactory.getStoreType().equals(BillingStore.TENCENT)) {
			AnalyticsEvents.endSession(this);
		}
	}
}
