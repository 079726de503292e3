/*
 * Shows a web page or bundled HTML asset inside a content view, with an overlay close button as
 * the only way out. bind does nothing, so loadPage must be called to install the close button and
 * load the page.
 */
package com.belrevik.sherlock.android.content_view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.model.items.ContentItem;

public class WebContentView extends ContentView {

	/* CONSTRUCTOR */
	public WebContentView(Context context) {
		super(context);
	}

	public WebContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WebContentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	/* OVERRIDE PUBLIC METHODS */
	@Override
	public void bind(ContentItem content) {
	}
	
	/* PUBLIC METHODS */
	public void loadPage(String url) {
		// require a tap to close this layer
		activity.getMainOverlay().setTopRightCloseButton(true, new WebContentClickListener(this) );
		
		// The close button is installed even for a null URL, so the layer can still be dismissed.
		if ( url != null ) {
			WebView webView = (WebView)rootView.findViewById(R.id.contentview_webview_content);
			// A plain WebViewClient keeps link navigation inside this WebView instead of handing
			// it to another app.
			webView.setWebViewClient( new WebViewClient() );
			
			if ( !url.contains("https") ) 
				url = "file:///android_asset/" + url;
			
			// Loading failures are printed and swallowed, leaving the view open with the close
			// button.
			try {
				webView.loadUrl(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
