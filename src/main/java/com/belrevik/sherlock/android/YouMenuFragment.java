/*
 * Builds the You screen: title, circular player portrait, a leaderboard or score panel, the
 * current case and a store summary. The panel depends on the billing store. For any store other
 * than Tencent, the leaderboard panel is shown and a rank request starts, and its callback later
 * writes the rank text. For Tencent, the same views are rearranged into a plain score panel with
 * the rank text and leaderboard button hidden. On view teardown, bitmaps owned by the root view
 * are released and the cropped portrait is recycled.
 */
package com.belrevik.sherlock.android;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.config.StoreFactory;
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.billing.BillingStore;
import com.belrevik.sherlock.util.BitmapCache;
import com.belrevik.sherlock.util.ResourceUtil;
import com.belrevik.sherlock.util.analytics2.LeaderboardClient;
import com.belrevik.sherlock.util.avatar.CameraPhotoSource;

public class YouMenuFragment extends Fragment {
	/**
	 * Set in onCreateView. The case and leaderboard button listeners read this field directly, so
	 * it must be set before any tap.
	 */
	GameActivity activity;
    private View rootView;
    private Bitmap profileBitmap;

    /**
     * The shared client instance that the rank request goes through; it is set only on the
     * non-Tencent path.
     */
    private LeaderboardClient leaderboardLoader;
    /** The client holds its listener weakly, so this view keeps it until the rank comes. */
    private LeaderboardCallback rankListener;

    private void setupTitle() {
        TextView secondaryTitle = (TextView)rootView.findViewById(R.id.title);
        secondaryTitle.setTypeface(Typeface.SANS_SERIF);
        secondaryTitle.setText(R.string._btn_menu_you_);
    }
	
	/**
	 * Loads the avatar at size 512, falling back to the bundled default profile image when none
	 * comes back, then crops it to a circle. The cropped bitmap is kept in profileBitmap so
	 * onDestroyView can recycle it.
	 */
	private void setupProfile() {
        ImageView playerRing = (ImageView)rootView.findViewById(R.id.you_player_portrait_ring);
        playerRing.setImageBitmap(BitmapCache.getInstance().loadBitmap("app_assets/6.0_Menu/icon_xlcircle.png"));

        //now load actual picture into it
        ImageView playerImage = (ImageView)rootView.findViewById(R.id.you_player_portrait_image);

        CameraPhotoSource playerPhotoSource = new CameraPhotoSource(getActivity(), null);
        Bitmap avatar = playerPhotoSource.loadAvatar(512);
        if (avatar == null) {
            avatar = BitmapCache.getInstance().loadBitmap("app_assets/chat_heads/defaultProfile.png");
        }

        profileBitmap = BitmapCache.circleCrop(avatar);
        playerImage.setImageBitmap(profileBitmap);
    }

    /**
     * Leaderboard panel for stores other than Tencent. It shows the total time with the score
     * suffix, the total score label, and a button that opens the leaderboard screen. The rank text
     * itself is filled in later by the callback.
     */
    private void setupLeaderboard() {
        ImageView leaderboardRing = (ImageView)rootView.findViewById(R.id.you_leaderboard_ring);
        leaderboardRing.setImageBitmap(BitmapCache.getInstance().loadBitmap("app_assets/6.0_Menu/icon_leadercircle.png"));

        TextView score = (TextView)rootView.findViewById(R.id.you_leaderboard_score);
        score.setTypeface(Typeface.SANS_SERIF);
        score.setText(GameState.getInstance().getTotalTime() + " " + getString(R.string._string_score_suffix_));

        TextView rankPositionText = (TextView)rootView.findViewById(R.id.you_leaderboard_position_text);
        rankPositionText.setTypeface(Typeface.SANS_SERIF);
        rankPositionText.setText(getString(R.string._label_total_score_).toUpperCase());

        Button leaderboard = (Button)rootView.findViewById(R.id.you_leaderboard_button);
        leaderboard.setTypeface(Typeface.SANS_SERIF);
        leaderboard.setOnClickListener(new YouLeaderboardClickListener(this));
        Bitmap leaderboardBitmap = BitmapCache.getInstance().loadBitmap("app_assets/6.0_Menu/iconbtn_leaderboard.png");
        BitmapCache.getInstance().setButtonBackground(leaderboard, leaderboardBitmap);
    }

    /**
     * Tencent layout variant. It repeats the ring and score setup but uses the plain score label,
     * sets top margins of 50 px on the label and -5 px on the score, and hides both the rank text
     * and the leaderboard button. INVISIBLE, unlike GONE, keeps their space in the layout.
     */
    private void setupLeaderboardScore() {
        ImageView leaderboardRing = (ImageView)rootView.findViewById(R.id.you_leaderboard_ring);
        leaderboardRing.setImageBitmap(BitmapCache.getInstance().loadBitmap("app_assets/6.0_Menu/icon_leadercircle.png"));

        TextView score = (TextView)rootView.findViewById(R.id.you_leaderboard_score);
        score.setTypeface(Typeface.SANS_SERIF);
        score.setText(GameState.getInstance().getTotalTime() + " " + getString(R.string._string_score_suffix_));

        TextView rankPositionText = (TextView)rootView.findViewById(R.id.you_leaderboard_position_text);
        rankPositionText.setTypeface(Typeface.SANS_SERIF);
        rankPositionText.setText(getString(R.string._label_score_).toUpperCase());

        // The layout params are cast to LinearLayout's type, so these views must sit directly in a
        // LinearLayout. The edited params are set back on each view so the new margin takes
        // effect.
        LinearLayout.LayoutParams rankPositionLayoutParams = (LinearLayout.LayoutParams)rankPositionText.getLayoutParams();
        rankPositionLayoutParams.topMargin = 50;
        rankPositionText.setLayoutParams(rankPositionLayoutParams);

        LinearLayout.LayoutParams scoreParams = (LinearLayout.LayoutParams)score.getLayoutParams();
        scoreParams.topMargin = -5;
        score.setLayoutParams(scoreParams);


        TextView rank = (TextView)rootView.findViewById(R.id.you_leaderboard_rank);
        rank.setTypeface(Typeface.SANS_SERIF);


        LinearLayout.LayoutParams rankParams = (LinearLayout.LayoutParams)rank.getLayoutParams();
        rankParams.topMargin = 0;
        rank.setLayoutParams(rankParams);
        rank.setVisibility(View.INVISIBLE);

        Button leaderboard = (Button)rootView.findViewById(R.id.you_leaderboard_button);
        leaderboard.setVisibility(View.INVISIBLE);
    }
	
	/**
	 * The listener is set before registerPlayer, so it is already in place when the request
	 * starts. Only the non-Tencent path calls this.
	 */
	private void loadLeaderboardRank() {
        final TextView leaderboardRank = (TextView)rootView.findViewById(R.id.you_leaderboard_rank);
        leaderboardRank.setTypeface(Typeface.SANS_SERIF);
        leaderboardLoader = LeaderboardClient.getInstance();
        rankListener = new LeaderboardCallback(this, leaderboardRank);
        leaderboardLoader.setListener(rankListener);
        leaderboardLoader.registerPlayer();
    }

    private void setupCurrentCase() {
        ImageView caseRing = (ImageView)rootView.findViewById(R.id.you_current_case_ring);
        caseRing.setImageBitmap(BitmapCache.getInstance().loadBitmap("app_assets/6.0_Menu/icon_leadercircle.png"));

        TextView progressText = (TextView)rootView.findViewById(R.id.you_case_percentage_text);
        progressText.setTypeface(Typeface.SANS_SERIF);
        // The same current mission is used by the case button listener. Its title is a resource
        // name that is resolved to a string and then upper-cased.
        progressText.setText(GameState.getInstance().getCurrentMission().getProgressText());

        TextView caseTitle = (TextView)rootView.findViewById(R.id.you_case_title_text);
        caseTitle.setTypeface(Typeface.SANS_SERIF);
        caseTitle.setText(ResourceUtil.getStringByName(getActivity().getBaseContext(), GameState.getInstance().getCurrentMission().getTitle()).toUpperCase());

        Button caseLink = (Button)rootView.findViewById(R.id.you_current_case_button);
        Bitmap caseBitmap = BitmapCache.getInstance().loadBitmap("app_assets/6.0_Menu/iconbtn_case.png");
        BitmapCache.getInstance().setButtonBackground(caseLink, caseBitmap);
        caseLink.setOnClickListener(new CaseButtonListener(this));
    }

    private void setupStore() {
        ImageView storeRing = (ImageView)rootView.findViewById(R.id.you_store_ring);
        storeRing.setImageBitmap(BitmapCache.getInstance().loadBitmap("app_assets/6.0_Menu/icon_casecircle.png"));

        TextView creditLabel = (TextView)rootView.findViewById(R.id.you_store_credit_label);
        creditLabel.setTypeface(Typeface.SANS_SERIF);
        creditLabel.setText(getString(R.string._label_credit_).toUpperCase());

        TextView creditText = (TextView)rootView.findViewById(R.id.you_store_cash_text);
        creditText.setTypeface(Typeface.SANS_SERIF);
        // Credit shows the score in pounds; for example, a score of 120 gives £120.
        creditText.setText("£" + GameState.getInstance().getScore());

        TextView triviaText = (TextView)rootView.findViewById(R.id.you_store_trivia_text);
        triviaText.setTypeface(Typeface.SANS_SERIF);
        // The trivia count is shown against a fixed total of 16, for example 5 / 16.
        triviaText.setText(GameState.getInstance().getMarkerManager().getNumberOfTriviaItemsCollected() + " / " + 16);

        Button storeButton = (Button)rootView.findViewById(R.id.you_store_button);
        Bitmap storeBitmap = BitmapCache.getInstance().loadBitmap("app_assets/6.0_Menu/iconbtn_inventory.png");
        storeButton.setTypeface(Typeface.SANS_SERIF);
        BitmapCache.getInstance().setButtonBackground(storeButton, storeBitmap);
        storeButton.setOnClickListener(new StoreButtonListener(this));
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_you, container, false);
        activity = (GameActivity)getActivity();
        
        setupTitle();
        setupProfile();

        //check to ensure correct billing store
        if (StoreFactory.getStoreType() != BillingStore.TENCENT) {
            loadLeaderboardRank();
            setupLeaderboard();
        }
        else {
            //change the layout - no leaderboard
            setupLeaderboardScore();
        }

        setupCurrentCase();
        setupStore();
        
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Releases the cache bitmaps owned by this root view, then recycles the cropped portrait,
        // which was set directly on its image view instead of being loaded with an owner.
        BitmapCache.getInstance().releaseOwner(rootView);
        BitmapCache.getInstance().recycleBitmap(profileBitmap);
        super.onDestroyView();
    }
}
