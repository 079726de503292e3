/*
 * Pages one ImageModalFragment per title. The count is the size of the titles list, and getItem
 * builds a new fragment whose arguments carry the title at that position under the key "pewpew".
 * Each getItem call also appends the fragment to fragments and calls notifyDataSetChanged.
 */
package com.belrevik.sherlock.android.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class ContentPagerAdapter extends FragmentStatePagerAdapter {
	private final FragmentManager fragmentManager;
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	ArrayList<String> titles = new ArrayList<String>();

	public ContentPagerAdapter(FragmentManager fragmentManager) {
		super(fragmentManager);
		this.fragmentManager = fragmentManager;
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list change the count.
	 */
	public void setTitles(ArrayList<String> titles) {
		this.titles = titles;
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = new ImageModalFragment();
		Bundle bundle = new Bundle();
		bundle.putString("pewpew", titles.get(position));
		fragment.setArguments(bundle);
		
		fragments.add(fragment);
		notifyDataSetChanged();
		return fragment;
	}
	
}
