/*
 * Mutable record of a fragment class, its view and an index, all set after construction.
 */
package com.belrevik.sherlock.android;

import android.support.v4.app.Fragment;
import android.view.View;

class OverlayEntry {
	final MainOverlayFragment fragment;

	OverlayEntry(MainOverlayFragment fragment) {
		this.fragment = fragment;
	}

	Class<? extends Fragment> fragmentClass;
	View view;
	int index;
}
