/*
 * Drives the content player screens through the game activity that GameHost starts: a case film, a
 * voicemail under a Chinese locale, the audio path a sound player builds for a clip, and the about
 * page opened from settings. Each test taps dialog_button_1 first, as every test in this package
 * does after start, and then gives the main looper time with idle before it looks at any view. The
 * film test relies on GameHost making every media clip report a one-second length, so a two-second
 * wait is enough to reach the end.
 */
package com.belrevik.sherlock.android;

import static com.belrevik.sherlock.android.GameHost.click;
import static com.belrevik.sherlock.android.GameHost.fragmentIn;
import static com.belrevik.sherlock.android.GameHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.webkit.WebView;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.content_view.SoundContentView;
import com.belrevik.sherlock.android.content_view.VideoContentView;
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.items.ContentItem;
import com.dd.plist.NSDictionary;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h640dp-land-mdpi")
public class ContentTest {
    @Test
    public void aCaseFilmPlaysWithItsSubtitlesAndClosesWhenItEnds() throws Exception {
        GameActivity activity = GameHost.start();
        // click throws unless a shown view with this id has a click listener, so this also checks
        // that the start dialog is up.
        click(activity, R.id.dialog_button_1);
        activity.showStoryPanel("case2_clue_after");
        idle(300);
        assertTrue(activity.findViewById(R.id.contentview_image_main) instanceof VideoContentView);
        SurfaceView surface = (SurfaceView) activity.findViewById(R.id.contentview_video_surfaceview);
        // Robolectric never makes a real surface, so the test fires surfaceCreated on each
        // registered callback itself. The list is copied first because a callback may add or
        // remove callbacks while the loop runs, which would break the iteration.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(surface.getHolder());
        }
        idle(100);
        activity.findViewById(R.id.contentview_video_transcriptbutton).performClick();
        assertEquals("Film from case 2.", ((android.widget.TextView) activity.findViewById(R.id.subtitle_text)).getText().toString());
        // Every clip is one second long under GameHost, so two seconds of looper time is past the
        // end; the content fragment must then be gone from its container.
        idle(2000);
        assertNull(fragmentIn(activity, R.id.fragment_contentview));
    }

    @Test
    @Config(qualifiers = "zh-w1024dp-h640dp-land-mdpi")
    public void aVoicemailOnAChineseDevicePlaysWithItsChineseSubtitles() throws Exception {
        GameActivity activity = GameHost.start();
        click(activity, R.id.dialog_button_1);
        activity.showStoryPanel("case1_clue_call");
        idle(300);
        // The transcript control is looked up by id after the story panel has had 300 ms to show
        // the sound player.
        activity.findViewById(R.id.contentview_sound_transcript).performClick();
        idle(100);
        assertEquals("您有一条新留言。", ((android.widget.TextView) activity.findViewById(R.id.subtitle_text)).getText().toString());
    }

    @Test
    public void aVoicemailClueShownWithoutItsMessageOpensItsPlayer() throws Exception {
        GameActivity activity = GameHost.start();
        click(activity, R.id.dialog_button_1);
        activity.showContent(GameState.getInstance().getContent("case1_voicemail"));
        idle(300);
        SoundContentView player = (SoundContentView) activity.findViewById(R.id.contentview_image_main);
        // A plist dictionary for a different case than the one on screen, so the assertion checks
        // how the player builds a path from any item. It expects the space in the file name to
        // become an underscore and the case number to select the case_10 folder.
        NSDictionary case10 = new NSDictionary();
        case10.put("contentId", "case10_voicemail");
        case10.put("contentType", "sound");
        case10.put("filename", "CASE10 voicemail.m4a");
        assertEquals("app_assets/specific_case_media/case_10/CASE10_voicemail.m4a", player.resolveAudioPath(new ContentItem(case10)));
    }

    @Test
    public void theAboutPageOpensFromSettingsAndATapClosesIt() throws Exception {
        GameActivity activity = GameHost.start();
        click(activity, R.id.dialog_button_1);
        activity.showScreen(SettingsFragment.class);
        // The settings fragment's menu field is read directly, and the about row is clicked on it.
        idle(300);
        ((SettingsFragment) fragmentIn(activity, R.id.fragment_large)).menu.getItemById(R.id.about).performClick();
        idle(300);
        WebView page = (WebView) activity.findViewById(R.id.contentview_webview_content);
        // The shadow only records the URL it was asked to load, so this checks which bundled page
        // was requested, not what the page shows.
        assertEquals("file:///android_asset/html/about.html", shadowOf(page).getLastLoadedUrl());
        // The top-right overlay icon closes the page, and the content container must be empty
        // again.
        click(activity, R.id.main_overlay_top_right_icon);
        assertNull(fragmentIn(activity, R.id.fragment_contentview));
    }
}
