package com.belrevik.sherlock.android;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.list.ViewDecorator;

/**
 * Case rows: the progress value in sans-serif and white, like WhiteButtonStyler.
 */
class ListItemValueStyler implements ViewDecorator {
	final CaseListFragment fragment;

	ListItemValueStyler(CaseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void decorate(View view) {
		TextView value = (TextView) view.findViewById(R.id.sherlock_generic_list_item_value);
		value.setTypeface(Typeface.SANS_SERIF);
		value.setTextColor(this.fragment.getResources().getColor(R.color.white));
	}
}
