/*
 * Decorates a games-list header row by setting its title view to sans-serif and to the text given
 * at construction, which GamesFragment.addHeader builds as the numbered case title.
 */
package com.belrevik.sherlock.android;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.list.ViewDecorator;

class GameItemBinder implements ViewDecorator {

	final GamesFragment fragment;
	final String title;

	GameItemBinder(GamesFragment fragment, String title) {
		this.fragment = fragment;
		this.title = title;
	}

	@Override
	public void decorate(View view) {
		TextView t;

		t = (TextView) view.findViewById(R.id.sherlock_generic_list_item_title);
		t.setTypeface(Typeface.SANS_SERIF);
		t.setText(title);
	}

}
