/*
 * Connects the info modal's pager to its fragment: selecting a page lights that page's dot, and
 * the first scroll in a modal with an auto-advance task schedules the advance once.
 */
package com.belrevik.sherlock.android.dialog;

import android.support.v4.view.ViewPager;

class  PageChangeListener implements ViewPager.OnPageChangeListener
{
	final InfoModalFragment fragment;
	
	 PageChangeListener(InfoModalFragment fragment)
	 {
		 this.fragment = fragment;
	 }
	
	public void onPageScrollStateChanged(int state) 
	{
	}
	
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) 
	{
		if(fragment.autoAdvanceTask != null && !fragment.pageScrolled)
		{
			fragment.scheduleAutoAdvance();
			fragment.pageScrolled = true;
		}
	}
	
	public void onPageSelected(int position)
	{
		fragment.highlightIndicator(position);
	}
}
