/*
 * Opens an info modal for the help topic fixed at construction. It gives the modal a
 * DrawerClickListener as close listener, so closing the modal makes the activity's main overlay
 * panel visible.
 */
package com.belrevik.sherlock.android;

import com.belrevik.sherlock.android.dialog.ContentType;
import com.belrevik.sherlock.android.dialog.InfoModalFragment;
import com.belrevik.sherlock.android.list.ItemSelectionListener;
import com.belrevik.sherlock.android.list.ListItem;

class HelpTopicListener implements ItemSelectionListener {
	final HelpFragment fragment;
	final ContentType topic;
	
	HelpTopicListener(HelpFragment fragment, ContentType topic) {
		this.fragment = fragment;
		this.topic = topic;
	}
	
	@Override
	public void onItemSelected(ListItem item) {
		GameActivity activity = (GameActivity) fragment.getActivity();
		InfoModalFragment.create(activity, topic).setCloseListener(new DrawerClickListener(this, activity));
	}
}
