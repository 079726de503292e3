/*
 * Handles the image modal's close button by dismissing the fragment first and then passing the
 * click on to its close listener, if one is set.
 */
package com.belrevik.sherlock.android.dialog;

import android.view.View;

class CloseClickListener implements View.OnClickListener
{
	final ImageModalFragment fragment;
	
	CloseClickListener(ImageModalFragment fragment)
	{
		this.fragment  = fragment;
	}
	
	public void onClick(View v)
	{		
		fragment.dismiss();
		
		if(fragment.closeListener != null)
			fragment.closeListener.onClick(v);
	}
}
