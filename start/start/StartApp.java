/*
 * The start command: runs the app in Robolectric from its launcher activity and lets the app's
 * own intents lead on, from the splash screen through the expansion download to the home screen
 * and its start button, then starts it a second time (the home screen once more, as the first
 * start came through the download) and a third (straight to the game). The host's part only: the
 * expansion file server stand-in and the setting that points the download at it, the billing
 * service stand-in, a wifi network, mounted storage, media info for the MediaPlayer, and running
 * the services the app starts. Each screen's visible text is printed and its picture saved under
 * target/screens/.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.GameActivity;
import com.belrevik.sherlock.android.HomeActivity;
import com.belrevik.sherlock.android.SplashScreenActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import server.ObbFileServer;
import server.PlayBillingStandIn;

/**
 * NATIVE graphics mode makes draw produce real pixels for the saved pictures. The qualifiers give
 * a 1024 by 640 dp landscape screen at mdpi, so one dp is one pixel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h640dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers of the activities still alive, in start order. An entry leaves when its activity
     * finishes, or when a new start closes them all.
     */
    private final ArrayList<ActivityController<?>> running = new ArrayList<>();
    /**
     * SurfaceViews already given surfaceCreated; keeping them here stops later scans from calling
     * their callbacks again.
     */
    private final Set<View> surfaces = new HashSet<>();
    /**
     * Number of pictures saved so far. It is used as a two-digit prefix, so the files sort in the
     * order the screens were shown.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        ObbFileServer server = new ObbFileServer(new File("target/obb"));
        // Set before the first activity is built, so the app finds the setting from its first
        // screen on.
        System.setProperty("sherlock.obb.url", server.baseUrl() + "main.44.com.belrevik.sherlock.obb");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        // One connected wifi network, given both as the active network and as the TYPE_WIFI entry,
        // so either lookup finds it.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        PlayBillingStandIn.install();
        // Every media source reports a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        try {
            System.out.println("== First start: the download, then the home screen and its start button");
            Activity home = runUntil(new Intent(app, SplashScreenActivity.class), HomeActivity.class);
            // The click starts the next activity through the app; that intent is then taken from
            // the shadow application and followed.
            home.findViewById(R.id.start_game).performClick();
            runUntil(shadowOf(app).getNextStartedActivity(), GameActivity.class);
            System.out.println("== Second start: the home screen once more, as the first start came through the download");
            runUntil(new Intent(app, SplashScreenActivity.class), HomeActivity.class);
            System.out.println("== Third start: straight to the game");
            runUntil(new Intent(app, SplashScreenActivity.class), GameActivity.class);
        } finally {
            // Stops the server even when a start fails or times out.
            server.stop();
        }
    }

    /** Starts the activity, then follows each activity and service the app starts until the target screen shows. */
    private Activity runUntil(Intent first, Class<? extends Activity> target) throws Exception {
        Intent next = first;
        // Only a splash intent counts as a new launch; following the intent from a click keeps the
        // screens already running.
        if (first.getComponent().getClassName().equals(SplashScreenActivity.class.getName())) {
            // A new start: the player closed the app, so its screens are gone.
            for (ActivityController<?> controller : running) {
                // Ends each old activity through pause, stop and destroy, in lifecycle order.
                controller.pause().stop().destroy();
            }
            running.clear();
        }
        // At most 20 screens per start, so a loop of screens ends in the exception below. A null
        // intent means no activity was started within the wait.
        for (int step = 0; step < 20 && next != null; step++) {
            // setup takes the activity through create, start and resume and makes it visible.
            ActivityController<?> controller = Robolectric.buildActivity(activityClass(next), next).setup();
            running.add(controller);
            Activity activity = (Activity) controller.get();
            // The target screen gets 3000 ms of clock to settle, other screens up to 60000 ms to
            // allow for the download.
            next = waitForNextActivity(activity.getClass() == target ? 3000 : 60000);
            // Shown after the wait, so the picture holds whatever the screen loaded in the
            // meantime.
            show(activity);
            // Iterates over a copy because finished controllers are removed from running inside
            // the loop.
            for (ActivityController<?> finished : new ArrayList<>(running)) {
                if (((Activity) finished.get()).isFinishing()) {
                    finished.pause().stop().destroy();
                    running.remove(finished);
                }
            }
            if (activity.getClass() == target) {
                return activity;
            }
        }
        throw new IllegalStateException("did not reach " + target.getSimpleName());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // Only explicit intents work here: the component name picks the class, and an intent
        // without a component fails.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /** Runs the main looper on the clock, letting background threads work, until an activity is started. */
    private Intent waitForNextActivity(long maxMillis) throws Exception {
        // waited counts clock time, not real time: 60000 ms is 1200 rounds, which is about 12 s of
        // real sleep.
        for (long waited = 0; waited < maxMillis; waited += 50) {
            // Runs the main-looper tasks due within the next 50 ms of clock; the real sleep after
            // it gives background threads time to work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            // Starts at most one service per round; an intent without a component is dropped.
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null && service.getComponent() != null) {
                startService(service);
            }
            for (ActivityController<?> controller : running) {
                // Rescans every running window, as a SurfaceView may be added after its activity
                // was built.
                createSurfaces(((Activity) controller.get()).getWindow().getDecorView());
            }
            // The first started activity ends the wait; null is returned once maxMillis of clock
            // have passed.
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
        }
        return null;
    }

    /** The device's part of a SurfaceView: each new surface is created once, for its callbacks. */
    private void createSurfaces(View view) {
        // surfaces.add is false for a view seen before, so surfaceCreated runs only once per view.
        if (view instanceof SurfaceView && surfaces.add(view)) {
            SurfaceHolder holder = ((SurfaceView) view).getHolder();
            // Loops over a copy of the callback list, so a callback that adds or removes callbacks
            // cannot break the loop.
            for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf((SurfaceView) view).getFakeSurfaceHolder().getCallbacks())) {
                callback.surfaceCreated(holder);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                createSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) throws ClassNotFoundException {
        Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
        // Runs onCreate and onStartCommand with flags 0 and start id 1; the service is never
        // destroyed here.
        Robolectric.buildService(type, intent).create().startCommand(0, 1);
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        // Prints one line per screen, in the form -- HomeActivity: [a] [b], with the shown texts
        // in tree order.
        System.out.println("-- " + activity.getClass().getSimpleName() + ":" + text);
        File dir = new File("target/screens");
        dir.mkdirs();
        // Kept at least 1 by 1, since createBitmap rejects a zero width or height, as happens for
        // a window that was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The counter is increased first, so the names run 01_..., 02_... and so on.
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d_%s.png", ++screens,
                activity.getClass().getSimpleName())))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectText(View view, StringBuilder text) {
        // A view that is not shown hides its whole subtree, so the walk stops here.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped; every other text is appended as [text] in depth-first order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
