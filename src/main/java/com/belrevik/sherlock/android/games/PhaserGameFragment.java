/*
 * Runs a Phaser minigame inside a WebView. onCreateView starts a hidden timer and builds a JSON of
 * localized mission fields plus the language. It flattens that JSON into a query string and loads
 * the stage's HTML page from the app assets, either at once or after the stage's info modal
 * closes. The page ends the game by navigating, and PhaserWebViewClient turns that into a result
 * popup; finishGame then parses the reported key=value string into result JSON, applies it to the
 * Minigame session and calls startGame. The params JSON is shared with the popups, which read
 * their texts from it.
 */
package com.belrevik.sherlock.android.games;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.dialog.ContentType;
import com.belrevik.sherlock.android.dialog.InfoModalFragment;
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.audio.Level;
import com.belrevik.sherlock.model.audio.Minigame;
import com.belrevik.sherlock.util.ResourceUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This fragment launches a Phaser minigame (the js-based minigames) in a web view
 */
public class PhaserGameFragment extends TimedGameFragment {

    /**
     * Created in onCreateView; loadPage, the pause and resume calls and the retry listener all use
     * it, so none of them may run before the view exists.
     */
    WebView webView;
    /**
     * Result keys whose values buildResultJson parses as numbers and stores as truncated ints; all
     * other keys are stored as strings.
     */
    public static final Set<String> STAT_KEYS = new HashSet<String>(Arrays.asList(new String[] { "cost", "time", "score" }));

    /////////////////////////////////////////////
    //// HELPER AND GETTER METHODS
    /////////////////////////////////////////////
    protected JSONObject params;

    protected int gameId = 0;

    /**
     * Joins every params entry as key=value& in the JSONObject's key order, keeping the trailing
     * &. A value that fails to read becomes empty, and null params give "". Example: {lang: en, n:
     * 2} gives "lang=en&n=2&".
     */
    private String buildQueryString(JSONObject params) {
        String queryString = "";
        if (params != null) {
            Iterator i = params.keys();
            while (i.hasNext()) {
                String key = (String)i.next();
                String value;
                try {
                    value = params.get(key).toString();
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    value = "";
                }
                queryString += key + "=" + value + "&";
            }
        }

        return queryString;
    }

    /**
     * Loads the specified page of the Phaser games assets in the web view
     */
    void loadPage(String urlSuffix) {
        webView.getSettings().setAllowFileAccess(true);
        // The file-URL access settings exist only from API 16, so older devices get just the
        // general file access set above.
        if (Build.VERSION.SDK_INT >= 16) {
            webView.getSettings().setAllowFileAccessFromFileURLs(true);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        }
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        // Each load creates a new client that captures urlSuffix as its page name; the retry
        // listener later reloads that same page.
        webView.setWebViewClient(new PhaserWebViewClient(this, urlSuffix));

        String fullPath = "file:///android_asset/PhaserGames/" + urlSuffix;
        webView.loadUrl(fullPath);

    }

    /**
     * Once a game has been completed, called to apply the results and continue
     */
    void finishGame(String params) {
        // The result popup passes the whole navigated URL here, while the exit confirmation passes
        // a plain "lose".
        String results = buildResultJson(params);
        ((com.belrevik.sherlock.model.audio.Minigame) getSession()).applyResult(getActivity(), results);
        startGame();
    }

    /**
     * Gets the appropriate minigame page prefix for the stage type
     */
    public String getPagePrefix(int stageType) {
        // Stage types other than 1, 2, 3 and 5 give an empty prefix. The trailing ? lets callers
        // append the query string directly.
        String url = "";
        switch (stageType) {
            case 1:
                url = "game.pipes.html?";
                break;
            case 2:
                url = "game.taxi.html?";
                break;
            case 3:
                url = "game.decoder.html?";
                break;
            case 5:
                url = "game.imagedecoder.html?";
                break;
        }

        return url;
    }

    /**
     * Takes in the game's key=value result string and builds the result JSON from it
     */
    private String buildResultJson(String params) {
        JSONObject result = new JSONObject();
        try {
            // Any occurrence of "lose" anywhere in the string, even inside a value, makes the
            // result a loss; every other string counts as a win.
            if (params.contains("lose")) {
                result.put("result", "lose");
            }
            else {
                result.put("result", "win");
            }

            // Example: "win&score=12.7&time=30" gives {result: win, score: 12, time: 30}; the
            // "win" segment has no = and is skipped.
            for (String curParam : params.split("&")) {
                if (curParam.contains("=")) {
                    String[] keyVal = curParam.split("=");
                    String key = keyVal[0];
                    // A segment like "key=" splits into one element and throws here. The catch
                    // below then stops parsing, keeping the keys already put.
                    String value = keyVal[1];


                    if (STAT_KEYS.contains(key)) {
                        double doubleValue = Double.parseDouble(value);
                        // The cast truncates toward zero, so 12.7 becomes 12 and -0.5 becomes 0.
                        int intVal = (int) doubleValue;
                        result.put(key, intVal);
                    }
                    else {
                        result.put(key, value);
                    }
                }

            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return result.toString();
    }

    /////////////////////////////////////////////
    //// FRAMEWORK METHODS
    /////////////////////////////////////////////

    /**
     * Loads the page named after the mission's content type
     */
    private void loadMissionPage() {
        ContentType contentType = getMissionType();
        loadPage(contentType.toString());
    }

    /**
     * Shows an "Are you sure?" dialogue before finishing the game
     */
    @Override
    protected void onFinishRequested() {
        // The resource message is the fallback. A cocos2d_lossText entry in params replaces it,
        // and a missing key only logs the JSONException.
        String losMessage = getString(R.string._string_exit_message);

        try {
            losMessage = params.getString("cocos2d_lossText");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        // The popup listener disables the overlay and offers no and yes buttons; yes finishes the
        // game as a loss.
        getGameActivity().createInfoPopup().setListener(new ExitConfirmPopup(this, losMessage));
    }

    /**
     * Pauses the Phaser game
     */
    @Override
    public void onBeforeNext() {
        // pauseGame and resumeGame are JavaScript functions that the loaded page must define.
        webView.loadUrl("javascript:pauseGame();");
    }

    /**
     * Resumes the Phaser game
     */
    @Override
    public void onAfterNext() {
        webView.loadUrl("javascript:resumeGame();");
    }

    /**
     * Sets up the web view and loads the minigame page, first showing the info modal if it has
     * not been seen yet
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.fragment_phaser_game, container, false);

        webView = (WebView) rootView.findViewById(R.id.phaserWebView);

        // The timer runs while the web game plays but is not displayed.
        startTimer();
        setShowTimer(false);

        // The content-type page is loaded first. The stage's game page loaded below replaces it,
        // either immediately or once the info modal closes.
        loadMissionPage();

        String queryString = "";
        Level current = getSession();
        // getSession must return a level here, because it is dereferenced without a check.
        gameId = current.getGameId();

        // Only Minigame sessions get params; for other sessions the query string stays empty.
        if (current instanceof Minigame) {
            Minigame mission = (Minigame) current;
            params = new JSONObject();
            try {
                mission.writeLocalizedFields(getActivity(), params);
                params.put("cocos2d_language", ResourceUtil.getLanguage(getActivity()));
            }
            catch (JSONException e) {
                throw new RuntimeException(e);
            }

            queryString = buildQueryString(params);
        }

        // Mark the game activity as kept running
        getGameActivity().setKeepRunning(true);
        // The stage-type flag records that the info modal was seen. Without the flag, the modal is
        // shown and PhaserStartListener sets the flag and loads the page when it closes.
        if (GameState.getInstance().hasFlag(current.getStageType())) {
            Log.d(getClass().getCanonicalName(), "start activity");
            loadPage(getPagePrefix(current.getStageType()) + queryString);
            Log.d(getClass().getCanonicalName(), "start activity yoooo");
        } else {
            InfoModalFragment.create(getGameActivity(), getMissionType())
                    .setCloseListener(new PhaserStartListener(this, current, queryString));
        }

        return rootView;
    }
    /**
     * Gets the content type related to this mission, used for the intro info modal
     */
    public ContentType getMissionType() {
        // Returns null for stage types other than 1, 2, 3 and 5.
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

}
