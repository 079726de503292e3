/*
 * Builds the screen shown before and after a level. The intro variant shows the level description
 * and an enter graphic. The outro variant shows the success text plus a time circle and either a
 * cost or a score circle. onCreateView fetches the hosting GameActivity first, because every
 * helper reads the current game from it. Bitmaps loaded through BitmapCache are tied to root and
 * released in onDestroyView.
 */
package com.belrevik.sherlock.android;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.audio.Level;
import com.belrevik.sherlock.model.audio.Minigame;
import com.belrevik.sherlock.util.BitmapCache;
import com.belrevik.sherlock.util.analytics2.LeaderboardClient;

public class IntroOutroFragment extends Fragment {
    private RelativeLayout root;
    private Bitmap backgroundBitmap;
    private boolean introMode;
    /**
     * The caller's listener, run by IntroClickListener before the fragment removes itself.
     */
    final View.OnClickListener clickListener;
    /**
     * Set in onCreateView, so no helper may run before then.
     */
    GameActivity activity;

    public IntroOutroFragment(boolean intro, View.OnClickListener clickListener) {
        this.introMode = intro;
        this.clickListener = clickListener;
    }

    /**
     * Looks up a string resource by name in this app's package. An unknown name has identifier 0
     * and raises a RuntimeException instead of returning text.
     */
    private String getStringByName(String name) {
        String packageName = getActivity().getPackageName();
        int resId = getResources().getIdentifier(name, "string", packageName);
        if (resId == 0) {
            throw new RuntimeException("Unknown resource by the name of " + name);
        } else {
            return getString(resId);
        }
    }

    private void setupClickListener(ImageView graphic) {
        ImageView button = graphic;
        button.setOnClickListener(new IntroClickListener(this));
	}

    private void bindIntroText() {
		final String title = activity.getCurrentGame().getTitle(getActivity());
        TextView titleText = (TextView) root.findViewById(R.id.intro_title);
        titleText.setTypeface(Typeface.SANS_SERIF);
		titleText.setText(title);

		final String body;
		// The outro body comes from a resource named by getSuccess, so a name with no matching
		// string throws from getStringByName.
		if (introMode) {
			body = activity.getCurrentGame().getDescription(getActivity());
		} else {
			String resourceName = activity.getCurrentGame().getSuccess();
			body = getStringByName(resourceName);
		}
        TextView textBox = (TextView) root.findViewById(R.id.intro_body);
        textBox.setTypeface(Typeface.SANS_SERIF);
		textBox.setText(body);
	}

    private void setupCircles(ImageView graphic) {
		activity.getMainOverlay().rebuildDebugMenu(false);
		activity.getMainOverlay().setTopLeftHighlight(false);

        BitmapCache.getInstance().loadIntoView(root, R.id.intro_circle, "app_assets/A1_Main/icon_xlcircle_white.png");
        BitmapCache.getInstance().loadIntoView(root, R.id.left_circle, "app_assets/A1_Main/icon_smlcircle_white.png");
        BitmapCache.getInstance().loadIntoView(root, R.id.right_circle, "app_assets/A1_Main/icon_smlcircle_white.png");
        // The intro hides both side circles and their labels, leaving the large circle and the
        // enter graphic.
        if (introMode) {
            BitmapCache.getInstance().loadIntoImageView(root, graphic, "app_assets/A1_Main/iconbtn_pink_02.png");
            root.findViewById(R.id.left_circle).setVisibility(View.GONE);
            root.findViewById(R.id.right_circle).setVisibility(View.GONE);
            root.findViewById(R.id.left_circle_text).setVisibility(View.GONE);
            root.findViewById(R.id.right_circle_text).setVisibility(View.GONE);
			// Play the travel sound for timed levels that are not yet completed.
			if (activity.getCurrentGame().isTimed() && !activity.getCurrentGame().isCompleted()) {
				String title = activity.getCurrentGame().getTitle(activity);
				// Only the UNDERGROUND and TAXI titles pick a sound file; any other timed title
				// passes an empty path.
				String path = "";
				if (title.equals("UNDERGROUND")) {
					path = "Audio/SFX/UI_TRAVEL_TUBE.m4a";
				}
				else if (title.equals("TAXI")) {
					path = "Audio/SFX/UI_TRAVEL_CAB.m4a";
				}
                new ManagedMediaPlayer(activity, path, 0).start();
			}
        } else {
            // The outro shows the map icon and hides the enter control. It fills the left circle
            // with time, and the right circle with cost for timed levels or with score otherwise.
            BitmapCache.getInstance().loadIntoImageView(root, graphic, "app_assets/5.0_mind_palace/iconbtn_gotomap.png");
            root.findViewById(R.id.intro_enter).setVisibility(View.GONE);
            bindTimeText();
			if (activity.getCurrentGame().isTimed()) {
				bindCostText();
			}
			else {
				bindScoreText();
			}
		}
    }

    private void bindCostText() {
        // This cast throws ClassCastException if the current timed game is not a Minigame.
        final Minigame game = (Minigame) activity.getCurrentGame();
        final String text;
        // The text is the cost label, two newlines, then a pound sign directly followed by the
        // cost.
        text = getResources().getText(R.string._string_cost_) + "\n\n" + "\u00A3" + game.getCost(getActivity());
        TextView textBox = (TextView) root.findViewById(R.id.right_circle_text);
        textBox.setTypeface(Typeface.SANS_SERIF);
		textBox.setText(text);
	}

    private void bindScoreText() {
        final Level level = activity.getCurrentGame();
        // Each time this outro view is built, the level's stars are added to the current mission's
        // points and a score is submitted, so building the view again repeats both.
        GameState.getInstance().getCurrentMission().addPoints(level.getStars());
        LeaderboardClient.getInstance().submitScore();
        String text = getResources().getText(R.string._label_score_) + "\n\n" + level.getStars();
        TextView textBox = (TextView) root.findViewById(R.id.right_circle_text);
        textBox.setTypeface(Typeface.SANS_SERIF);
		textBox.setText(text);
	}

    private void bindTimeText() {
        final Level level = activity.getCurrentGame();
        String text = getResources().getText(R.string._label_time_) + "\n\n";
        // A level that is not unlocked shows the did-not-finish text in place of its score text.
        if (!level.isUnlocked(getActivity())) {
            text += getResources().getText(R.string._string_did_not_finish_);
        }
        else {
            text += level.getScoreText(getActivity());
        }
        TextView textBox = (TextView) root.findViewById(R.id.left_circle_text);
        textBox.setTypeface(Typeface.SANS_SERIF);
		textBox.setText(text);
	}

    /**
     * The bitmap is kept in a field so that onDestroyView can recycle it.
     */
    public void loadBackground() {
        String resourceName = activity.getCurrentGame().getPlaceholderPath();

        ImageView background = (ImageView) root.findViewById(R.id.intro_background);
        background.setScaleType(ImageView.ScaleType.CENTER_CROP);

        backgroundBitmap = BitmapCache.getInstance().loadBitmap(resourceName);
        background.setImageBitmap(backgroundBitmap);
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (GameActivity) getActivity();

        root = (RelativeLayout) inflater.inflate(R.layout.fragment_popup_intro_outro, container, false);
        ImageView graphic = ((ImageView)root.findViewById(R.id.intro_sub_circle));

		activity.getMainOverlay().setStatusVisible(false);

		// These steps rely on activity and root being set above, and setupClickListener needs the
		// graphic from the inflated layout.
		loadBackground();
        setupCircles(graphic);
		bindIntroText();
        setupClickListener(graphic);

		return root;
	}

    @Override
    public void onDestroyView() {
        // Recycles the background bitmap and releases the bitmaps loaded with root as their owner,
        // before the view goes away.
        BitmapCache.getInstance().recycleBitmap(backgroundBitmap);
        BitmapCache.getInstance().releaseOwner(root);
        super.onDestroyView();
    }
}
