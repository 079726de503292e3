package com.belrevik.sherlock.android;

import com.belrevik.sherlock.util.expansion.ExpansionFiles;
import com.belrevik.sherlock.util.expansion.StorageLocation;

/**
 * Reads assets from inside the app instead of downloaded expansion files.
 */
class AssetInstallThread extends Thread {
    final SplashScreenActivity activity;

    AssetInstallThread(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        //use the assets
        ExpansionFiles.setStorageLocation(StorageLocation.INTERNAL_ASSETS);
        // The storage location must be set first. The expansion flag is set only after this
        // returns.
        activity.ensureExpansionFiles();
        activity.expansionReady = true;
        activity.proceedIfReady();
    }
}
