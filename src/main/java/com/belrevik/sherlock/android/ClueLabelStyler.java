/*
 * decorate looks up the case_unlock_info_label child of the given view and sets its typeface, so
 * it must only be given views whose layout holds a TextView with that id.
 */
package com.belrevik.sherlock.android;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.list.ViewDecorator;

/**
 * The unlock information row at the top of the cases list, in sans-serif.
 */
class ClueLabelStyler implements ViewDecorator {
	final CaseListFragment fragment;

	ClueLabelStyler(CaseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void decorate(View view) {
		((TextView) view.findViewById(R.id.case_unlock_info_label)).setTypeface(Typeface.SANS_SERIF);
	}
}
