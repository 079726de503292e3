/*
 * When the intro video content is released, it tells IntroVideosActivity to show its intro
 * fragment, passing the showIntro flag fixed at construction.
 */
package com.belrevik.sherlock.android;

import com.belrevik.sherlock.android.content_view.ContentReleasable;

class IntroVideosFinishListener implements ContentReleasable {
	final IntroVideosActivity activity;
	final boolean showIntro;

	IntroVideosFinishListener(IntroVideosActivity activity, boolean showIntro) {
		this.activity = activity;
		this.showIntro = showIntro;
	}

	@Override
	public void release() {
		activity.showIntroFragment(showIntro);
	}
}
