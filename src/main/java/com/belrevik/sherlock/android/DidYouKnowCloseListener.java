/*
 * Closes the did-you-know popup by removing the popup fragment directly, which leaves the main
 * overlay's enabled state as it was, unlike GamePopups.hidePopup.
 */
package com.belrevik.sherlock.android;

import android.view.View;

import com.belrevik.sherlock.R;

class DidYouKnowCloseListener implements View.OnClickListener {

	final DidYouKnowPopup owner;

	DidYouKnowCloseListener(DidYouKnowPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.activity.removeFragmentById(R.id.fragment_popup);
	}

}
