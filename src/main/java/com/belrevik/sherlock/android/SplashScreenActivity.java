/*
 * Shows the splash layout, posts a 1750 ms delay on the main looper and starts two background
 * threads. proceedIfReady does nothing until the delay flag and two readiness flags are all true.
 * It then copies a side-loaded OBB file into the app's OBB directory if needed, opens the
 * headphone screen and finishes the splash. onCreate also restores a photo-source session, and
 * onDestroy detaches the GameState listener.
 */
package com.belrevik.sherlock.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ProgressBar;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.config.FeatureFlags;
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.GameStateListener;
import com.belrevik.sherlock.util.AppUtil;
import com.belrevik.sherlock.util.NetworkUtils;
import com.belrevik.sherlock.util.avatar.FacebookPhotoSource;
import com.belrevik.sherlock.util.expansion.ExpansionFiles;
import com.belrevik.sherlock.util.expansion.StorageLocation;

import java.io.File;
import java.io.IOException;

public class SplashScreenActivity extends Activity {

    /**
     * All three must be true before proceedIfReady acts; they are package-visible so the helpers
     * built with this activity can set them.
     */
    boolean obbReady = false;
    boolean expansionReady = false;
    boolean splashDelayDone = false;

    private void startBackgroundTasks() {
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.loading_progress_bar);
        new SplashLoaderThread(this, progressBar).start();
        new AssetInstallThread(this).start();
    }
    
    private void scheduleSplashDelay() {
        Handler handler = new Handler(getBaseContext().getMainLooper());
        // The 1750 ms minimum splash time is posted to the main looper, so the runnable runs on
        // the UI thread.
        handler.postDelayed(new SplashFinishRunnable(this), 1750);
    }

    final void proceedIfReady() {
        if (expansionReady && obbReady && splashDelayDone) {
            copyObbFile();
            // checkHeadphones always returns false, so once all three flags are set this path
            // always starts HeadphoneScreenActivity and finishes the splash.
            if (!checkHeadphones()) {
                Intent iSplash = new Intent(this, HeadphoneScreenActivity.class);
                iSplash.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(iSplash);
                finish();
            }
        }
    }

    private boolean checkHeadphones() {
        // Both checks are evaluated, but the result is always false
    	if (NetworkUtils.isNetworkAvailable(this) && !FeatureFlags.isEnabled()) {
    	}
		return false;
	}

    private void copyObbFile() {
        File srcObb = new File("/sdcard/main.1.com.belrevik.sherlock.obb");
        File dstObbDir = new File("/sdcard/Android/obb/com.belrevik.sherlock/");
        File dstObb = new File("/sdcard/Android/obb/com.belrevik.sherlock/main.1.com.belrevik.sherlock.obb");
        // Copies only when the side-loaded file exists and no copy is in place yet, so later
        // launches skip it; mkdirs creates the destination folders first.
        if (srcObb.exists() && !dstObb.exists()) {
            Log.d(this.getClass().getCanonicalName(), "copying obb over..!!!!!!!!!!!!!!!!!!!!!!!!!");
            try {
                dstObbDir.mkdirs();
                AppUtil.copyFile(srcObb, dstObb);
                Log.d(this.getClass().getCanonicalName(), "copying obb over..!!!!!!!!!!!!!!!!!!!!!!!!! DONE YAYAAAA");
            } catch (IOException e) {
            	// A failed copy is rethrown unchecked, which stops the app instead of continuing
            	// without the file.
            	throw new RuntimeException(e);
            }
        }
    }

    public void ensureExpansionFiles() {
        // First try to find the expansion in obb package
        final Context context = getApplicationContext();
        if (ExpansionFiles.hasExpansionFiles(context)) {

            // If present, clean up the expansion files
            ExpansionFiles.setStorageLocation(StorageLocation.EXTERNAL_OBB);
            ExpansionFiles.cleanUpExpansion(context);

            // Now switch to the internal assets
            ExpansionFiles.setStorageLocation(StorageLocation.INTERNAL_ASSETS);
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        FacebookPhotoSource fps = new FacebookPhotoSource(this, null);
        // Restored before setContentView, using the saved state bundle when the activity is being
        // recreated.
        fps.restoreSession(this, savedInstanceState);

        setContentView(R.layout.splash_screen);

        // The delay is posted before the threads start, so the 1750 ms counts from here.
        scheduleSplashDelay();
        startBackgroundTasks();
    }

	@Override
	protected void onDestroy() {
		// The cast fixes which setListener signature the null argument matches; clearing it stops
		// GameState from keeping a listener after the splash is destroyed.
		GameState.getInstance().setListener((GameStateListener) null);
		super.onDestroy();
	}

}
