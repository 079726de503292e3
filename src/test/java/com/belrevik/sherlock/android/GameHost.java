/*
 * Starts GameActivity for a test in the state the app has after its download: the expansion file
 * copied into the app's files dir, the cached expansion and save singletons cleared by reflection,
 * the store bound, and every media clip faked to one second. start installs a new store, and
 * startWithStore keeps the current one; both first tear down the previous test's activity through
 * last. The other helpers drive the UI as a finger would. idle advances the main looper's clock in
 * 50 ms steps, and click, tapMarker, tapWord and followGameLink each idle afterwards, so callers
 * can read the result right away.
 */
package com.belrevik.sherlock.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.belrevik.sherlock.R;

import com.belrevik.sherlock.android.map.MapFragment;
import com.belrevik.sherlock.android.map.MapMarkerView;
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.SaveManager;
import com.belrevik.sherlock.model.map.MapMarkerModel;
import com.belrevik.sherlock.util.expansion.ExpansionFiles;
import com.belrevik.sherlock.util.expansion.StorageLocation;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import server.PlayBillingStandIn;

/** Starts the game screen as the app reaches it after the download: expansion in place, store bound. */
final class GameHost {
    /**
     * Set by start and reused by startWithStore, so a restart within one test keeps the same
     * purchases.
     */
    static PlayBillingStandIn store;
    /**
     * The controller of the activity started most recently; the next start pauses, stops and
     * destroys it.
     */
    static ActivityController<GameActivity> last;

    static GameActivity start() throws Exception {
        store = PlayBillingStandIn.install();
        return startWithStore();
    }

    /** The next start of the game, with the same store as before. */
    static GameActivity startWithStore() throws Exception {
        if (last != null) {
            // The previous test's game screen stops its timers, which would tick into this one.
            try {
                last.pause().stop().destroy();
            } catch (RuntimeException gone) {
                // Already torn down with its test.
            }
        }
        // The order matters: the file is copied first, then the cached zip and version are
        // dropped, then the location is set, so the new activity opens the copied file instead of
        // one cached by an earlier test.
        placeExpansion();
        forgetExpansion();
        ExpansionFiles.setStorageLocation(StorageLocation.EXTERNAL_OBB);
        // Clearing the GameState and SaveManager statics makes the activity build fresh state and
        // saves instead of reusing the previous test's objects.
        Field state = GameState.class.getDeclaredField("instance");
        state.setAccessible(true);
        state.set(null, null);
        Field saves = SaveManager.class.getDeclaredField("store");
        saves.setAccessible(true);
        saves.set(null, null);
        // The store is bound before the activity is built, so the activity finds it during
        // startup.
        store.bind();
        // Every data source reports a 1000 ms duration and no preparation delay, so clips are
        // ready at once and end after one second of looper time.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // setup runs create, start and resume; the 500 ms idle then lets startup work posted to
        // the looper run before the test uses the screen.
        last = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity activity = last.get();
        idle(500);
        return activity;
    }

    /** A finger's tap on the view at that point. */
    static void tap(View on, float x, float y) {
        // Both events carry the same down time, and the up comes 50 ms after the down, which the
        // view reads as one short tap; x and y are relative to the view that gets the events.
        long now = SystemClock.uptimeMillis();
        on.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        on.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A tap on the middle of the target, which lies within the view that takes the touch. */
    static void tapCenter(View target, View on) {
        // Converts the target's window position into the receiving view's coordinates. For
        // example, a 40x20 target at window (400, 300) inside a view at (100, 50) is tapped at
        // (320, 260).
        int[] at = new int[2];
        int[] origin = new int[2];
        target.getLocationInWindow(at);
        on.getLocationInWindow(origin);
        tap(on, at[0] - origin[0] + target.getWidth() / 2f, at[1] - origin[1] + target.getHeight() / 2f);
    }

    /** The expansion file in place, as its download leaves it. */
    static void placeExpansion() throws IOException {
        // The source path is relative to the test's working directory. REPLACE_EXISTING lets each
        // start copy the file again over the copy left by an earlier test.
        String obb = "main.44.com.belrevik.sherlock.obb";
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        Files.copy(Paths.get("target/obb", obb), new File(files, obb).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /** A new process: no expansion file found or opened yet. */
    static void forgetExpansion() throws Exception {
        // zipFile is set to null and versionCode to 0. If either field is renamed,
        // getDeclaredField throws NoSuchFieldException and every start fails.
        for (String name : new String[] {"zipFile", "versionCode"}) {
            Field field = ExpansionFiles.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, name.equals("zipFile") ? null : 0);
        }
    }

    /** Runs the main looper on the clock, giving background threads time too. */
    static void idle(long millis) throws InterruptedException {
        // The loop runs in 50 ms steps, so a value that is not a multiple of 50 is rounded up: 120
        // runs three steps, or 150 ms. The real 10 ms sleep per step lets background threads
        // advance, because the paused looper only moves a fake clock.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /**
     * Returns null when nothing is in the container, which is how tests check that a screen has
     * closed.
     */
    static Fragment fragmentIn(GameActivity activity, int containerId) {
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    /** The first view of that type in the tree. */
    static <T extends View> T find(View view, Class<T> type) {
        // A depth-first search in child order that also counts the starting view, so the first
        // match in layout order wins.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown view with that id that takes taps. */
    static void click(GameActivity activity, int viewId) throws InterruptedException {
        // The search starts at the decor view, so views in overlays and dialogs attached to the
        // window are found too. Failing to find a view, or performClick returning false, becomes
        // an AssertionError that names the id's resource entry.
        View view = clickable(activity.getWindow().getDecorView(), viewId);
        if (view == null || !view.performClick()) {
            throw new AssertionError("nothing to click at " + activity.getResources().getResourceEntryName(viewId));
        }
        idle(300);
    }

    /** Taps the icon of the stage's special marker on the map view, as a finger would. */
    static void tapSpecialMarker(MapFragment map) throws Exception {
        tapMarker(map, MapMarkerModel::isSpecial);
    }

    /** Taps the icon of the first marker that matches, once the player is near enough to see it. */
    static void tapMarker(MapFragment map, Predicate<MapMarkerModel> which) throws Exception {
        // Reads the fragment's private markers list and each marker view's private icon field. It
        // waits up to 100 rounds of 100 ms until a matching icon exists and is shown; when several
        // markers match, the last one in the list wins.
        View icon = null;
        Field markers = MapFragment.class.getDeclaredField("markers");
        markers.setAccessible(true);
        Field iconField = MapMarkerView.class.getDeclaredField("icon");
        iconField.setAccessible(true);
        for (int wait = 0; wait < 100 && (icon == null || !icon.isShown()); wait++) {
            idle(100);
            // The list is copied because the map can add or remove marker views while the looper
            // runs.
            for (Object view : new ArrayList<>((ArrayList<?>) markers.get(map))) {
                if (which.test(((MapMarkerView) view).getMarker())) {
                    icon = (View) iconField.get(view);
                }
            }
        }
        tapCenter(icon, map.getMapView());
        idle(500);
    }

    /** Taps a word of the mind palace's carousel once it turns to the front. */
    static void tapWord(MindPalaceFragment palace, String text) throws InterruptedException {
        ViewGroup words = (ViewGroup) palace.getView().findViewById(R.id.mindpalace_words);
        // Up to 50 rounds. Each round looks for an enabled, shown word with that text whose center
        // lies inside the carousel's width on screen, and otherwise turns the carousel once.
        for (int wait = 0; wait < 50; wait++) {
            for (int i = 0; i < words.getChildCount(); i++) {
                View word = words.getChildAt(i);
                int[] at = new int[2];
                word.getLocationOnScreen(at);
                float x = at[0] + word.getWidth() / 2f;
                float y = at[1] + word.getHeight() / 2f;
                if (word.isEnabled() && word.isShown() && x > 0 && x < words.getWidth()
                        && ((TextView) word).getText().toString().equals(text)) {
                    tap(palace.getView(), x, y);
                    idle(300);
                    return;
                }
            }
            // Turn the carousel by a drag across it.
            long now = SystemClock.uptimeMillis();
            // A 120 px drag to the right at y 300, in 20 ms steps, moves the next words toward the
            // front before the next round.
            View root = palace.getView();
            root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 300, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 420, 300, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 420, 300, 0));
            idle(100);
        }
        throw new AssertionError("no word " + text);
    }

    /**
     * What the loaded game page does at its end: it follows its win or lose link, with the cost
     * that standin.js adds to a link that has a fare a mile.
     */
    static void followGameLink(GameActivity activity, String result) throws Exception {
        // The page is not run here, so this reads the page's HTML from the assets and follows the
        // link by hand. The file name is the last path segment of the loaded URL without its
        // query; for example, ".../PhaserGames/g.html?journeyLength=2.5" reads g.html.
        WebView page = (WebView) activity.findViewById(R.id.phaserWebView);
        String url = shadowOf(page).getLastLoadedUrl();
        String html = new String(Files.readAllBytes(Paths.get("src/main/assets/PhaserGames", url.replaceAll(".*/|\\?.*", ""))));
        // Captures the href of the anchor whose class is the result, plus the optional fare per
        // mile. The HTML-escaped ampersand is then undone so the query reaches the client in its
        // raw form.
        Matcher link = Pattern.compile("class=\"" + result + "\" href=\"([^\"]*)\"(?: data-fare-per-mile=\"(\\d+)\")?").matcher(html);
        link.find();
        String href = link.group(1).replace("&amp;", "&");
        Matcher miles = Pattern.compile("[?&]journeyLength=([^&]*)").matcher(url);
        if (link.group(2) != null && miles.find()) {
            // Cost is the journey length times the fare, rounded: journeyLength 2.5 with a fare of
            // 4 gives &cost=10.
            href += "&cost=" + Math.round(Double.parseDouble(miles.group(1)) * Integer.parseInt(link.group(2)));
        }
        // The URL is handed straight to the page's WebViewClient, the same call a real link tap
        // would cause.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "file:///android_asset/PhaserGames/" + href);
        idle(300);
    }

    private static View clickable(View view, int viewId) {
        // A match must have this id, be shown and have a click listener. Children are scanned last
        // to first, so of two matching siblings the one drawn on top wins.
        if (view.getId() == viewId && view.isShown() && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = clickable(((ViewGroup) view).getChildAt(i), viewId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private GameHost() {
    }
}
