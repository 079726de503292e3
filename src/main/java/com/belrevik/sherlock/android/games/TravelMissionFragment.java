/*
 * Builds the travel choice page from the current TravelMissionStage. It shows the player's cash
 * and binds walk, tube and taxi buttons, each enabled only when the stage offers it and, for paid
 * options, when the score covers the price. Choosing an option runs returnToTravel to remove this
 * fragment and restore the travel screen, then walks or starts the route's level. showMissionMap
 * sets up the overlay with an info button whose modal leads back to it.
 */
package com.belrevik.sherlock.android.games;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.GameActivity;
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.audio.TrafficJamLevel;
import com.belrevik.sherlock.model.audio.UndergroundLevel;
import com.belrevik.sherlock.model.mission.stages.TravelMissionStage;
import com.belrevik.sherlock.util.AppUtil;
import com.belrevik.sherlock.util.BitmapCache;
import com.belrevik.sherlock.util.ResourceUtil;

/**
 * Displays the "What do you want to do?" page which provides the options of walking, taking the
 * tube, or getting a taxi
 */
public class TravelMissionFragment extends Fragment {

    /**
     * Inflated in onCreateView; every bind method looks up its views in it.
     */
    private View rootView;

    /**
     * Stage read from GameState in onCreateView; the walk listener also reads its walk time.
     */
    TravelMissionStage mission;

    /**
     * Host activity cast from getActivity(); the listeners use it to start levels and to advance.
     */
    GameActivity activity;

    private void updateCashLabel() {
        // Display your current cash
        TextView cashLabel = (TextView) rootView.findViewById(R.id.cash_label);
        cashLabel.setTypeface(Typeface.SANS_SERIF);

        // The score is used as cash in whole pounds, so a score of 15 appends " £15.00" to the
        // localized label.
        cashLabel.setText(ResourceUtil.getStringByName(getActivity().getBaseContext(), "_travel_your_money_")
                 + " £"
                + GameState.getInstance().getScore() + ".00");
    }

    /**
     * Sets up the overlay for the travel page, with an info button that shows the travel info
     */
    final void showMissionMap() {

        // Hides the status bar and calls the activity's finishTravel before adding the info button
        // that opens the travel modal.
        activity.getMainOverlay().setStatusVisible(false);
        activity.finishTravel();
        activity.getMainOverlay().setBottomRightInfoButton(true, new TravelStageClickListener(this));
    }

    private void bindWalkButton() {
        ImageButton walkButton = (ImageButton) rootView
                .findViewById(R.id.walk_button);
        BitmapCache.getInstance().loadIntoImageView(rootView, walkButton,
                "app_assets/1.0_map/iconbtn_walk_01.png");

        TextView walkTimeLabel = (TextView) rootView.findViewById(R.id.label_walk_time);
        walkTimeLabel.setTypeface(Typeface.SANS_SERIF);

        // A walk time of -1 marks walking as unavailable: the label says so, and the button is
        // disabled with no listener.
        if (mission.getWalkTime() == -1) {
            walkTimeLabel.setText(R.string._string_unavailable_);
            walkButton.setEnabled(false);
        }
        else {
            walkTimeLabel.setText(AppUtil.formatMinutes(mission.getWalkTime()));
            walkButton.setOnClickListener(new WalkButtonListener(this));
        }
    }

    /**
     * Shared exit step of all three transport listeners: it drops the info button, refreshes the
     * travel screen and removes this fragment.
     */
    final void returnToTravel() {
        activity.getMainOverlay().hideBottomRightButton();
        activity.updateTravelScreen(true);
        activity.removeFragmentById(R.id.fragment_travel);
    }



    // Button actions
    private void bindTrainButton() {
        // The cast assumes the tube id names an UndergroundLevel.
        final UndergroundLevel tubeRoute =
                ((UndergroundLevel) GameState.getInstance().getGame(mission.getTubeId()));

        ImageButton trainButton = (ImageButton) rootView
                .findViewById(R.id.train_button);

        BitmapCache.getInstance().loadIntoImageView(rootView, trainButton,
                "app_assets/1.0_map/iconbtn_tube_01.png");

        TextView trainTimeLabel = (TextView) rootView.findViewById(R.id.label_train_time);
        trainTimeLabel.setText(AppUtil.formatMinutes(mission.getTubeTime()));
        trainTimeLabel.setTypeface(Typeface.SANS_SERIF);



        TextView trainCostLabel = (TextView) rootView.findViewById(R.id.label_train_cost);

        // The shown price is a fixed £2, matching the score threshold below; getTubeCost only
        // decides availability.
        trainCostLabel.setText("£2");
        trainCostLabel.setTypeface(Typeface.SANS_SERIF);

        boolean canUseTubes = true;
        // A negative tube cost marks tubes as unavailable: the time label is replaced and the cost
        // label cleared.
        if (mission.getTubeCost() < 0) {
            trainTimeLabel.setText(R.string._string_unavailable_);
            trainCostLabel.setText("");
            canUseTubes = false;
        }

        // Example: a score of 1 disables the button even when tubes are available, while a score
        // of 2 or more with tubes available attaches the listener.
        if (GameState.getInstance().getScore() < 2 || !canUseTubes) {
            trainButton.setEnabled(false);
        }
        else {
            trainButton.setOnClickListener(new TrainButtonListener(this, tubeRoute));
        }
    }

    private void bindTaxiButton() {
        final TrafficJamLevel taxiRoute =
                (TrafficJamLevel) GameState.getInstance().getGame(mission.getTaxiId());
        ImageButton taxiButton = (ImageButton) rootView
                .findViewById(R.id.taxi_button);

        BitmapCache.getInstance().loadIntoImageView(rootView, taxiButton,
                "app_assets/1.0_map/iconbtn_taxi_01.png");


        TextView taxiTimeLabel = (TextView) rootView.findViewById(R.id.label_taxi_time);
        taxiTimeLabel.setText(AppUtil.formatMinutes(mission.getTaxiTime()));
        taxiTimeLabel.setTypeface(Typeface.SANS_SERIF);


             TextView taxiCostLabel = (TextView) rootView.findViewById(R.id.label_taxi_cost);
        taxiCostLabel.setTypeface(Typeface.SANS_SERIF);

        // The route's half and full time limits, truncated to ints, serve as the price range, and
        // both being zero shows the free label. Example: 5.0 and 10.0 show "£5-£10".
        if ((int)taxiRoute.getTimeLimit() == 0 && (int)taxiRoute.getHalfTimeLimit() == 0) {
            taxiCostLabel.setText(R.string._string_free_);

        }
        else {
            taxiCostLabel.setText("£"
                    + (int)taxiRoute.getHalfTimeLimit() + "-£"
                    + (int)taxiRoute.getTimeLimit());
        }

        // Affordability is checked against the full limit, so with the range £5-£10 a score of 8
        // disables the button.
        if (GameState.getInstance().getScore() < taxiRoute.getTimeLimit()) {
            taxiButton.setEnabled(false);
        }
        else {
            taxiButton.setOnClickListener(new TaxiButtonListener(this, taxiRoute));
        }


    }



    /**
     * mission and activity are assigned before the bind calls because each bind reads them;
     * showMissionMap runs last, after the buttons exist.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_travel_mission_stage,
                container, false);
        mission = (TravelMissionStage) GameState.getInstance().getCurrentStage();
        activity = (GameActivity) getActivity();

        updateCashLabel();
        bindWalkButton();

        bindTrainButton();
        bindTaxiButton();

        showMissionMap();

        return rootView;
    }


}
