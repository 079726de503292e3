package com.belrevik.sherlock.android.games;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PhaserWebViewClient extends WebViewClient {

    final PhaserGameFragment fragment;
    /**
     * The page name includes the query string, so a retry restarts with the same parameters.
     */
    final String pageName;

    PhaserWebViewClient(PhaserGameFragment fragment, String pageName) {
        this.fragment = fragment;
        this.pageName = pageName;
    }

    /**
     * Any navigation from the game page reports its result; a result popup is shown instead
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        fragment.getGameActivity().createInfoPopup().setListener(new PhaserResultPopup(this, url));
        // Returning true stops the WebView from navigating. The URL is only handed to the result
        // popup, which checks it for "win".
        return true;
    }
}
