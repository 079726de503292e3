package com.belrevik.sherlock.android.content_view;

import android.view.View;

/* 
 * Close the web content view upon click
 */
class WebContentClickListener implements View.OnClickListener {
	final WebContentView webView;
	
	WebContentClickListener(WebContentView webView) {
		this.webView = webView;
	}

	@Override
	public void onClick(View v) {
		 // Installed as the overlay's close-on-tap handler, so any tap closes.
		 webView.close();
	}
}
