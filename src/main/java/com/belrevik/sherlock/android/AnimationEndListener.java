/*
 * When the animation it listens to ends, it attaches the stored scale animation to both the icon
 * and its label, so a second animation follows the first.
 */
package com.belrevik.sherlock.android;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

class AnimationEndListener implements Animation.AnimationListener {
	final MainOverlayFragment fragment;
	final ImageView icon;
	final ScaleAnimation animation;
	final TextView label;

	AnimationEndListener(MainOverlayFragment fragment, ImageView icon, ScaleAnimation animation, TextView label) {
		this.fragment = fragment;
		this.icon = icon;
		this.animation = animation;
		this.label = label;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// View.setAnimation, unlike View.startAnimation, only assigns the animation to the view
		// and does not start it at once.
		this.icon.setAnimation(this.animation);
		this.label.setAnimation(this.animation);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
