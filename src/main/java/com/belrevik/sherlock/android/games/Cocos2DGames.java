package com.belrevik.sherlock.android.games;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belrevik.sherlock.android.AudioManager2;
import com.belrevik.sherlock.config.StoreFactory;
import com.belrevik.sherlock.model.billing.BillingStore;
import com.belrevik.sherlock.util.analytics.AnalyticsEvents;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Cocos2DGames extends Cocos2dxActivity {
    /**
     * Request code for starting this activity for a result.
     */
    public static final int ACTIVITY_ID = 0x2104;
    public static final String INTENT_GAME_ID = "game_id";
    public static final String INTENT_GAME_PARAMS = "game_params";
    public static final String INTENT_GAME_RESULTS = "game_results";

    private int mGameId = 0;
    private String mGameParamsJson = null;
    private String mGameResultsJson = null;
    private static Context context;

    /**
     * Set in finish() before super.finish() so the pause that follows finishing leaves the music
     * playing.
     */
    private boolean finished = false; //Flag to store whether the game has been finish()'ed

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Intent intent = getIntent();
        // Extras must be present; the id defaults to 0 when missing.
        mGameId = intent.getExtras().getInt(INTENT_GAME_ID, 0);
        mGameParamsJson = intent.getExtras().getString(INTENT_GAME_PARAMS);

        final Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);

        // RGB 5-6-5 with no alpha, 16-bit depth and 8-bit stencil.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        glSurfaceView.setGameParameters(mGameId, mGameParamsJson);

        return glSurfaceView;
    }

    // Returns the game id, parameters and results to the calling activity
    @Override
    public void finish() {

        Intent resultIntent = new Intent();
        // The id and params are echoed back so the caller can match the results to the request.
        resultIntent.putExtra(INTENT_GAME_ID, mGameId);
        resultIntent.putExtra(INTENT_GAME_PARAMS, mGameParamsJson);
        // Results stay null if gameCallback was never called.
        resultIntent.putExtra(INTENT_GAME_RESULTS, mGameResultsJson);

        //Hand the results back to the calling activity
        setResult(RESULT_OK, resultIntent);

        // Must be set before super.finish(), which leads to onPause.
        finished = true;

        super.finish();
    }

    /**
     * A callback that cocos games are expected to make upon completion or failure of a session
     * @param resultsJson The session results
     */
    public static void gameCallback(String resultsJson) {
        ((Cocos2DGames)context).mGameResultsJson = resultsJson;
    }

    static {
        // Runs when the class loads, before any native game code is called.
        System.loadLibrary("cocos2dcpp");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the static gameCallback can reach this instance.
        context = this;

        // get game parameters from the intent
        Intent intent = getIntent();
        mGameId = intent.getExtras().getInt(INTENT_GAME_ID, 0);
        mGameParamsJson = intent.getExtras().getString(INTENT_GAME_PARAMS);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Music is only paused when the pause is not from finishing.
        if(!finished) {
            //The activity is paused, but not finished
            AudioManager2.getInstance().pauseMusic();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        //Resume the music
        AudioManager2.getInstance().resumeMusic();
    }

    // Analytics session tracking, skipped for the Tencent store
    @Override
    protected void onStart() {
        super.onStart();
        // Start and end are both skipped for the same store, so sessions stay paired.
        if (!StoreFactory.getStoreType().equals(BillingStore.TENCENT))
            AnalyticsEvents.startSession(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!StoreFactory.getStoreType().equals(BillingStore.TENCENT))
            AnalyticsEvents.endSession(this);
    }
}
