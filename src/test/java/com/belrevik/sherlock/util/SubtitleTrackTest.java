/*
 * Loads a subtitle file into SubtitleTrack, bound to a view tree that holds the subtitle_text
 * view, and checks which line textAt gives for a set of positions.
 */
package com.belrevik.sherlock.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.util.expansion.ExpansionFiles;
import com.belrevik.sherlock.util.expansion.StorageLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SubtitleTrackTest {
    @Test
    public void showsTheLineForThePlayersPosition() {
        Context context = RuntimeEnvironment.getApplication();
        // Chooses INTERNAL_ASSETS as the storage the subtitle path is read from.
        ExpansionFiles.setStorageLocation(StorageLocation.INTERNAL_ASSETS);
        FrameLayout root = new FrameLayout(context);
        TextView text = new TextView(context);
        text.setId(R.id.subtitle_text);
        root.addView(text);

        SubtitleTrack track = new SubtitleTrack("Localization/Video_Subtitles/en/titles.srt", new MediaPlayer(), root);

        // Positions 0 and 499 fall in the first line, and 550 falls in a gap that gives an empty
        // string. Position 600 falls in the second line, and 1000 lies after the last line, so it
        // is empty again.
        assertEquals("Sherlock", track.textAt(0));
        assertEquals("Sherlock", track.textAt(499));
        assertEquals("", track.textAt(550));
        assertEquals("A game of detection", track.textAt(600));
        assertEquals("", track.textAt(1000));
    }
}
