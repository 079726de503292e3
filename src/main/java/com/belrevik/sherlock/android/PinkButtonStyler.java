/*
 * Styles an inventory row's value label in sans-serif with the pink button text colour from
 * resources; used for rows whose item can hold more. The fragment must be attached when decorate
 * runs.
 */
package com.belrevik.sherlock.android;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.list.ViewDecorator;

class PinkButtonStyler implements ViewDecorator {
	final InventoryFragment fragment;

	PinkButtonStyler(InventoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void decorate(View view) {
		TextView value = (TextView) view.findViewById(R.id.sherlock_generic_list_item_value);
		value.setTypeface(Typeface.SANS_SERIF);
		value.setTextColor(this.fragment.getResources().getColor(R.color.generic_button_text_colour_pink));
	}
}
