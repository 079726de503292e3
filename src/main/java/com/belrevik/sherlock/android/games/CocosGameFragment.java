package com.belrevik.sherlock.android.games;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.GameActivity;
import com.belrevik.sherlock.android.dialog.ContentType;
import com.belrevik.sherlock.android.dialog.InfoModalFragment;
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.audio.Level;
import com.belrevik.sherlock.model.audio.Minigame;
import com.belrevik.sherlock.util.ResourceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This fragment launches a Cocos2D minigame in a separate activity
 */
public class CocosGameFragment extends TimedGameFragment {

    protected int gameId = 0;
    protected String gameParams = null;

    /**
     * Gets the type of mission content, based on the true underlying stage type
     */
    public ContentType getMissionType() {
        // Only stage types 1, 2, 3 and 5 are mapped. Any other stage type returns null, and that
        // null goes straight to InfoModalFragment.create.
        ContentType type = null;
        switch (getSession().getStageType()) {
            case 1:
                type = ContentType.TUBE;
                break;
            case 2:
                type = ContentType.TAXI;
                break;
            case 3:
                type = ContentType.DECODER;
                break;
            case 5:
                type = ContentType.IMAGE_UNSCRAMBLER;
                break;
        }

        return type;
    }

    /**
     * Called when the game activity returns; applies its results and continues
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String resultsStr = null;
        // The superclass runs first, and the result is then applied even when the request code or
        // result code does not match.
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(getClass().getCanonicalName(), "on activity result");
        // 8452 is the request code used to start the game activity
        if (resultCode == GameActivity.RESULT_OK && requestCode == 8452) {
            // This local gameId hides the field and is only used for logging.
            int gameId = 0;
            String paramsIn = null;
            if (data != null) {
                gameId = data.getIntExtra("game_id", 0);
                if (data.hasExtra("game_params")) {
                    paramsIn = data.getStringExtra("game_params");
                }

                if (data.hasExtra("game_results")) {
                    resultsStr = data.getStringExtra("game_results");
                }
            }

            // We only log these
            Log.d(this.getClass().getName(), "Game id:" + gameId + "  Params in:" + paramsIn + "\nResults:" + resultsStr);
        }
        else {
            Log.d(this.getClass().getName(), " Unknown resultCode:" + data + " requestCode:" + requestCode);
        }

        ((Minigame) getSession()).applyResult(getActivity(), resultsStr);
        startGame();
    }

    /**
     * Builds the game parameters and launches the Cocos2D game activity, first showing the info
     * modal if it has not been seen yet. The fragment itself only returns an empty layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        Log.d(getClass().getCanonicalName(), "onCreateView");

        Level current = getSession();
        // With no session, as from the debug games list, the tube level is loaded and registered
        // as the current game.
        if (current == null) {
            current = GameState.getInstance().getGame("1_TUBE_2");
            getGameActivity().setCurrentGame(current);
        }
        gameId = current.getGameId();

        // For a session that is not a Minigame, gameParams keeps its previous value, which is null
        // on first creation, and that value goes on the launch intent.
        if (current instanceof Minigame) {
            Minigame mission = (Minigame) current;
            JSONObject json = new JSONObject();
            try {
                mission.writeLocalizedFields(getActivity(), json);
                json.put("cocos2d_language", ResourceUtil.getLanguage(getActivity()));
            }
            catch (JSONException e) {
                // A JSON failure is rethrown unchecked, which aborts view creation before the
                // launch.
                throw new RuntimeException(e);
            }

            gameParams = json.toString();

        }

        Log.d(getClass().getCanonicalName(), "jsoning");
        // The last two arguments ensure LayoutParams are inflated
        // properly.
        LinearLayout rootView = (LinearLayout) inflater.inflate(
                R.layout.fragment_empty, container, false);
        Log.d(getClass().getCanonicalName(), "inflating");

        // The intent targets Cocos2DGames from the application context and carries the id and the
        // parameter JSON.
        final Intent gameLaunchIntent = new Intent(getActivity().getApplicationContext(), Cocos2DGames.class);
        gameLaunchIntent.putExtra("game_id", gameId);
        gameLaunchIntent.putExtra("game_params", gameParams);
        int flags = Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NO_ANIMATION;
        gameLaunchIntent.addFlags(flags);

        // Mark the game activity as kept running
        getGameActivity().setKeepRunning(true);

        Log.d(getClass().getCanonicalName(), "prepped");
        // The GameState flag for a stage type records that its intro info modal has been seen.
        // Without the flag, the launch waits for the modal's close listener, which sets the flag.
        if (GameState.getInstance().hasFlag(current.getStageType())) {
            Log.d(getClass().getCanonicalName(), "start activity");
            startActivityForResult(gameLaunchIntent, 8452);
            Log.d(getClass().getCanonicalName(), "start activity yoooo");
        } else {
            InfoModalFragment.create(getGameActivity(), getMissionType())
                    .setCloseListener(new CocosStartListener(this, current, gameLaunchIntent));
        }

        // Only an empty layout is returned, because the game itself runs in the launched activity.
        return rootView;
    }

}
