/*
 * Plays an intro video in a full-screen fragment and, once the video is closed, moves to the next
 * screen and finishes itself. onCreate builds the video fragment through showIntroFragment.
 * release picks the next activity: the expansion download screen when no storage location is
 * found, otherwise home or game depending on a stored seen flag. A media player passed in through
 * setMediaPlayer is paused in onPause; on the next onResume it is cleared and release runs.
 */
package com.belrevik.sherlock.android;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.content_view.ContentReleasable;
import com.belrevik.sherlock.util.AppPrefs;
import com.belrevik.sherlock.util.AppUtil;
import com.belrevik.sherlock.util.Setting;
import com.belrevik.sherlock.util.expansion.ExpansionFiles;
import com.belrevik.sherlock.util.expansion.StorageNotFoundException;

public class IntroVideosActivity extends FragmentActivity implements ContentReleasable {

    /**
     * True between onStop and onResume; showIntroFragment reads it to skip committing the
     * fragment, since a fragment commit after the activity's state is saved throws.
     */
    private boolean stopped = false;

    void showIntroFragment(boolean autoplay) {
        ContentViewFragment fragment = new ContentViewFragment();
        fragment.setForceVideo(true);
        fragment.setVideoAutoplay(autoplay);

        // Customise the callbacks depending on whether this is the very first intro
        // we've seen or not
        boolean introSeen = AppPrefs.markSeenOnce(this, Setting.INTRO_SEEN);
        if (introSeen) {
            // introSeen is always true on this branch, so the listener always receives true; when
            // markSeenOnce returns false the activity itself becomes the close callback and its
            // release runs directly.
            fragment.setCloseCallback(new IntroVideosFinishListener(this, introSeen));
        } else {
            fragment.setCloseCallback(this);
        }

        if (!stopped) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content, fragment);
            transaction.commit();
        }
    }

    @Override
    public void release() {
        Intent iHome;
        if (isExpansionMissing()) {
            iHome = new Intent(this, DownloadExpansionActivity.class);
        }
        else {
            // Show the home screen the first time this view is shown; show the game after that
            if (AppPrefs.markSeenOnce(this, Setting.HOME_SEEN)) {
                iHome = new Intent(this, HomeActivity.class);
            }
            else {
                iHome = new Intent(this, GameActivity.class);
            }
        }
        iHome.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(iHome);
        // finish removes the intro from the back stack, so Back from the next screen does not
        // return to it.
        finish();
    }

    private MediaPlayer mediaPlayer;

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    boolean isExpansionMissing() {
        try {
            // Besides the check, a found location is stored in ExpansionFiles as a side effect;
            // StorageNotFoundException is the only signal that the expansion is missing.
            ExpansionFiles.setStorageLocation(ExpansionFiles.detectStorageLocation(getApplicationContext()));
            return false;
        } catch (StorageNotFoundException e) {
            return true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set up the full-screen flags
        AppUtil.setFullscreen(this);

        // Set up the container
        setContentView(R.layout.fragment_content_only);

        // Show the default content
        showIntroFragment(false);
    }

    protected void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    protected void onResume() {
        super.onResume();
        stopped = false;

        // When a player was handed in, returning to the activity drops it and calls release,
        // moving on instead of resuming playback; with no player set, onResume only clears the
        // stopped flag.
        if (mediaPlayer != null) {
            mediaPlayer = null;
            release();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }
}
