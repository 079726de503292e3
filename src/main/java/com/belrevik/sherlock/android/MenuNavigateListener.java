/*
 * Switches the hosting GameActivity to the case list screen on click; the clues fragment must
 * still be attached to that activity.
 */
package com.belrevik.sherlock.android;

import android.view.View;

class MenuNavigateListener implements View.OnClickListener {

	final CaseCluesFragment fragment;

	MenuNavigateListener(CaseCluesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		((GameActivity) fragment.getActivity()).showScreen(CaseListFragment.class);
	}

}
