/*
 * Checks AppPrefs against the app's preference store: markSeenOnce reports only a setting's first
 * marking, and a flag reads its default until its key is written and again after clearPrefs.
 */
package com.belrevik.sherlock.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPrefsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void markSeenOnceIsTrueOnlyTheFirstTime() {
        assertTrue(AppPrefs.markSeenOnce(context, Setting.INTRO_SEEN));
        // A second mark of the same setting gives false, while another setting keeps its own
        // first-time answer.
        assertFalse(AppPrefs.markSeenOnce(context, Setting.INTRO_SEEN));
        assertTrue(AppPrefs.markSeenOnce(context, Setting.HOME_SEEN));
    }

    @Test
    public void flagsLiveInTheSaveStoreUnderItsKeys() {
        assertTrue(AppPrefs.getFlag(context, Setting.FINDER_HINTS_ENABLED, true));
        // Writing the raw key finder_show_hints through PreferencesProvider shows that
        // FINDER_HINTS_ENABLED is stored under that key, in the same store AppPrefs reads.
        new PreferencesProvider(context).edit().putBoolean("finder_show_hints", false).commit();
        assertFalse(AppPrefs.getFlag(context, Setting.FINDER_HINTS_ENABLED, true));
        AppPrefs.clearPrefs(context);
        assertTrue(AppPrefs.getFlag(context, Setting.FINDER_HINTS_ENABLED, true));
    }
}
