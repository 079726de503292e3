/*
 * Checks where the intro videos lead, with no game activity involved: the download screen when no
 * expansion file is present, otherwise the home screen the first time and the game after that. It
 * also checks that a rebuilt home screen keeps one fragment for a result, and that the download
 * screen asks again after the Wi-Fi settings. Before each test, the expansion statics are cleared
 * and the storage location is reset to the bundled assets.
 */
package com.belrevik.sherlock.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.util.expansion.ExpansionFiles;
import com.belrevik.sherlock.util.expansion.StorageLocation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IntroRoutingTest {
    /**
     * The Robolectric application whose shadow records each activity started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void newProcess() throws Exception {
        GameHost.forgetExpansion();
        // As the splash screen leaves it.
        ExpansionFiles.setStorageLocation(StorageLocation.INTERNAL_ASSETS);
    }

    /**
     * Building the intro activity and releasing it ends the intro at once; the next started intent
     * shows where it routed.
     */
    private String nextAfterIntro() {
        Robolectric.buildActivity(IntroVideosActivity.class).setup().get().release();
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void withoutAnExpansionTheIntroLeadsToTheDownload() {
        assertEquals(DownloadExpansionActivity.class.getName(), nextAfterIntro());
    }

    @Test
    public void withAnExpansionTheHomeScreenComesOnceThenTheGame() throws Exception {
        GameHost.placeExpansion();
        // Both calls run in the same test, so what the first call records is still there for the
        // second, which goes straight to the game.
        assertEquals(HomeActivity.class.getName(), nextAfterIntro());
        assertEquals(GameActivity.class.getName(), nextAfterIntro());
    }

    @Test
    public void aHomeScreenRebuiltWhileTheCameraIsOutGivesTheResultToItsOneMenu() throws Exception {
        GameHost.placeExpansion();
        // recreate rebuilds the activity with its saved fragments. A cancelled result for request
        // 1 must then leave one fragment, not a restored one plus a new one.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup().recreate();
        home.get().onActivityResult(1, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, home.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void withoutWifiTheDownloadAsksAgainAfterTheWifiSettings() {
        ActivityController<DownloadExpansionActivity> download = Robolectric.buildActivity(DownloadExpansionActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Without Wi-Fi the download screen shows a dialog whose dialog_button_1 opens the system
        // Wi-Fi settings.
        download.get().findViewById(R.id.dialog_button_1).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // Coming back from the settings runs the stop and restart path, and the dialog must be
        // shown again.
        download.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(download.get().findViewById(R.id.dialog_button_1).isShown());
    }
}
