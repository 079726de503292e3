/*
 * Drives two DecoderStream clips on Robolectric's clock, so progress follows clock time multiplied
 * by the playback speed with no real waiting. Checks speed changes, pausing, the time texts, the
 * clip's end and reset. The second stream keeps playing alongside the first, which shows that
 * pausing one stream leaves the other running.
 */
package com.belrevik.sherlock.util.audio;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.belrevik.sherlock.util.expansion.ExpansionFiles;
import com.belrevik.sherlock.util.expansion.StorageLocation;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class DecoderStreamTest {
    @Test
    public void advancesBySpeedWhilePlayingAndStaysInStep() {
        Context context = RuntimeEnvironment.getApplication();
        ExpansionFiles.setStorageLocation(StorageLocation.INTERNAL_ASSETS);
        DecoderStream fast = new DecoderStream(context, "Audio/Decoder/CASE5_CH1.wav", 2f);
        DecoderStream alongside = new DecoderStream(context, "Audio/Decoder/CASE9_CH1.wav", 2f);
        // The clip lasts two seconds, as the progress figures below confirm.
        assertEquals("0:02", fast.getDisplayText());

        fast.play();
        alongside.play();
        // 250 ms at speed 2 plays 0.5 s of a 2 s clip, so progress is 0.25.
        ShadowSystemClock.advanceBy(Duration.ofMillis(250));
        assertEquals(0.25f, fast.getProgress(), 0.001f);
        fast.setSpeed(1f);
        alongside.setSpeed(1f);
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        fast.pause();
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        // fast plays 0.5 s, then 500 ms at speed 1 for 1.0 s in all, and the paused 500 ms adds
        // nothing, so progress is 0.5. alongside never paused: 0.5 + 0.5 + 0.5 = 1.5 s, so
        // progress is 0.75.
        assertEquals(0.5f, fast.getProgress(), 0.001f);
        assertEquals(0.75f, alongside.getProgress(), 0.001f);
        // At the midpoint both forms of the time text read 0:01.
        assertEquals("0:01", fast.getTimeText(true));
        assertEquals("0:01", fast.getTimeText(false));

        ShadowSystemClock.advanceBy(Duration.ofMillis(5000));
        // Progress stops at 1 at the clip's end, however far the clock runs.
        assertEquals(1f, alongside.getProgress(), 0.001f);
        fast.reset();
        assertEquals(0f, fast.getProgress(), 0.001f);
    }
}
