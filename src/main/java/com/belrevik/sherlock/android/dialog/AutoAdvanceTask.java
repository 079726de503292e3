/*
 * Closes the info modal after a delay, then runs the fragment's follow-up task if one is set.
 */
package com.belrevik.sherlock.android.dialog;

class AutoAdvanceTask implements Runnable
{
	final InfoModalFragment fragment;

	AutoAdvanceTask(InfoModalFragment fragment)
	{
		this.fragment = fragment;
	}
	
	public void run()
	{
		fragment.close();	

		if(fragment.autoAdvanceTask != null)
			fragment.autoAdvanceTask.run();
	}
}
