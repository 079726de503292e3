/*
 * Handles the info modal's close button by closing the modal and then calling its close listener,
 * which it clears afterwards so that the listener fires at most once.
 */
package com.belrevik.sherlock.android.dialog;

import android.view.View;

class InfoCloseClickListener implements View.OnClickListener
{
	final InfoModalFragment fragment;
	
	InfoCloseClickListener(InfoModalFragment info)
	{
		fragment = info;
	}
	
	public void onClick(View v)
	{
		fragment.close();
		
		if(fragment.closeListener != null)
		{
			fragment.closeListener.onClick(v);
			fragment.closeListener = null;
		}
	}
}
