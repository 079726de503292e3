/*
 * Once a hide animation finishes, it makes the overlay's main menu background fully transparent
 * and removes the title banner and menu items from layout.
 */
package com.belrevik.sherlock.android;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;

class AnimationHideListener implements Animation.AnimationListener {
	final MainOverlayFragment fragment;

	AnimationHideListener(MainOverlayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Alpha 0 hides the background colour while the menu view itself stays in place.
		fragment.mainMenu.setBackgroundColor(Color.argb(0, 0, 0, 0));
		fragment.titleBanner.setVisibility(View.GONE);
		fragment.menuItemsLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}

}
