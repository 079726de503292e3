package com.belrevik.sherlock.android;

import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.list.ViewDecorator;

/**
 * Owned rows and case rows: the same value label as PinkButtonStyler, but white. The fragment
 * must be attached when decorate runs.
 */
class WhiteButtonStyler implements ViewDecorator {
	final Fragment fragment;

	WhiteButtonStyler(Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void decorate(View view) {
		TextView value = (TextView) view.findViewById(R.id.sherlock_generic_list_item_value);
		value.setTypeface(Typeface.SANS_SERIF);
		value.setTextColor(this.fragment.getResources().getColor(R.color.white));
	}
}
