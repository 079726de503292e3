/*
 * On click, makes the panel of the host GameActivity's main overlay visible; HelpTopicListener
 * sets it as the close listener of a help info modal.
 */
package com.belrevik.sherlock.android;

import android.view.View;

class DrawerClickListener implements View.OnClickListener {
	
	final HelpTopicListener listener;
	final GameActivity activity;
	
	DrawerClickListener(HelpTopicListener listener, GameActivity activity) {
		this.listener = listener;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.getMainOverlay().setPanelVisible(true);
	}
}
