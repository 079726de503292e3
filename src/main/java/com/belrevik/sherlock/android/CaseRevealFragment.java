/*
 * Shows the reveal screen for the case just finished. The case number is the current mission index
 * plus one, and it selects the background image path, the body text resource and the share text
 * resource. The top status bar is hidden, and the share and map buttons get images and listeners.
 * Images are loaded with the root view as owner and are released with it in onDestroyView, which
 * also frees finished audio players.
 */
package com.belrevik.sherlock.android;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.util.BitmapCache;

public class CaseRevealFragment extends Fragment {
    private int caseNumber;
    String shareText;

    View rootView;

    /**
     * Looks up a string resource by name in the app's package. getIdentifier returns 0 for an
     * unknown name, and that case becomes a RuntimeException, so a missing text for a case number
     * makes screen creation fail.
     */
    private String getStringByName(String name) {
        String packageName = this.getActivity().getPackageName();
        int resId = getResources().getIdentifier(name, "string", packageName);

        if (resId != 0) {
            return getString(resId);
        }

        throw new RuntimeException("Unknown resource by the name of " + name);
    }

    private void hideTopBar() {
        GameActivity activity = (GameActivity)getActivity();
        MainOverlayFragment overlay = activity.getMainOverlay();
        overlay.setStatusVisible(false);
    }

    private void setupShareButton(ImageView share) {
        //create share text
        shareText = getStringByName("_case_twitter_message_case" + caseNumber + "_");

        share.setOnClickListener(new ShareClickListener(this));
    }

    private void setupButtons() {
        ImageView share = (ImageView)rootView.findViewById(R.id.case_reveal_sharebtn);
        ImageView map = (ImageView)rootView.findViewById(R.id.case_solved_mapbtn);

        BitmapCache.getInstance().loadIntoImageView(rootView, share, "app_assets/5.0_mind_palace/iconbtn_share_hd.png");
        BitmapCache.getInstance().loadIntoImageView(rootView, map, "app_assets/5.0_mind_palace/iconbtn_gotomap_hd.png");

        map.setOnClickListener(new CaseRevealMapClickListener(this));

        setupShareButton(share);
    }

    private void setupBody() {
        //load string from resources for _case_reveal_caseN_
        String messageKey = "_case_reveal_case" + String.valueOf(caseNumber) + "_";

        TextView bodyText = (TextView)rootView.findViewById(R.id.case_reveal_body);
        String message = getStringByName(messageKey);

        bodyText.setTypeface(Typeface.SANS_SERIF);
        bodyText.setText(message);
    }
    
    private void setupBackground() {
    	ImageView revealBg = (ImageView)rootView.findViewById(R.id.case_reveal_background);
    	String revealBgPath = "app_assets/9.0_Case_Reveal_Screens/reveal_case_" + String.valueOf(caseNumber) + ".png";
    	
    	BitmapCache.getInstance().loadIntoImageView(rootView, revealBg, revealBgPath);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_case_reveal, container, false);

        //get case number
        caseNumber = GameState.getInstance().getCurrentIndex() + 1;

        hideTopBar();
        setupButtons();
        setupBackground();
        setupBody();

        Log.d("Case Number", "" + caseNumber);
        // shareText is set only inside setupButtons, so this log must come after that call.
        Log.d("Case Share Text", shareText);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        BitmapCache.getInstance().releaseOwner(rootView);
        AudioManager2.getInstance().releaseFinishedPlayers();
        super.onDestroyView();
    }
}
