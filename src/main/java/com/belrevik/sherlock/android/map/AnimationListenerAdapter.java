package com.belrevik.sherlock.android.map;

import android.view.animation.Animation;

/**
 * An adapter to make implementing AnimationListener easier. 
 */
public abstract class AnimationListenerAdapter implements
    Animation.AnimationListener {
	
	/**
	 * Only onAnimationEnd is left abstract; repeat and start events are ignored by default.
	 */
	@Override
	public void onAnimationRepeat(Animation arg0) { }
	@Override
	public void onAnimationStart(Animation arg0)  { }

}
