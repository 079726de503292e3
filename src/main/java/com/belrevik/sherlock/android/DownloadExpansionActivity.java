/*
 * Screen that drives the expansion-file download. It starts and stops DownloadExpansionService,
 * listens for the service's progress broadcasts on the "sherlock-notif" action, and shows them in
 * a progress bar and text. Its pause/resume and cancel buttons have listeners that are given this
 * activity to act on. The stopped flag is set by onStop and cleared by onResume, and it gates
 * every fragment transaction, so popups are shown or hidden only while the activity is visible.
 * Error and info popups stop the service before they appear, and exitToHome stops it, cleans up
 * the expansion and returns to HomeActivity.
 */
package com.belrevik.sherlock.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.util.AppUtil;
import com.belrevik.sherlock.util.BitmapCache;
import com.belrevik.sherlock.util.expansion.ExpansionFiles;
import com.belrevik.sherlock.util.expansion.StorageLocation;

public class DownloadExpansionActivity extends FragmentActivity
{

   /**
    * Created and registered in onCreate; onDestroy unregisters it only when it is non-null.
    */
   private BroadcastReceiver notificationReceiver;
   boolean downloadStarted = false;
   /**
    * Set by the first call to exitToHome, so later calls do nothing.
    */
   private boolean finishing = false;
   boolean serviceRunning = false;
   /**
    * True between onStop and onResume; fragment commits are skipped while it is true because
    * Android rejects commits made after the activity state is saved.
    */
   private boolean stopped = false;
   private ProgressBar progressBar;
   private TextView progressText;
   private ImageView pauseOrResumeButton;
   private Bitmap cancelIcon;
   private Bitmap pauseIcon;
   private Bitmap resumeIcon;
   boolean paused;
   private ImageView cancelButton;
   private ModalPopupFragment expansionFragment;

   private void showFragment(ModalPopupFragment f)
   {
      if (!stopped) {
         FragmentManager fm = getSupportFragmentManager();
         FragmentTransaction transaction = fm.beginTransaction();
         transaction.replace(R.id.popup, f);
         transaction.commit();
      }
   }

   /**
    * A null percent makes the bar indeterminate and a null message keeps the current text, so
    * updateProgress(40, null) shows 40% under the old label.
    */
   final void updateProgress(Integer percent,
                             String message)
   {
      if (percent == null) {
         progressBar.setIndeterminate(true);
      } else {
         progressBar.setIndeterminate(false);
         progressBar.setProgress(percent);
      }

      if (message != null) {
         progressText.setText(message);
      }
   }

   private void registerNotificationReceiver()
   {
      notificationReceiver = new DownloadProgressReceiver(this);
      // Matches the action the service uses when it broadcasts progress.
      IntentFilter filter = new IntentFilter("sherlock-notif");
      registerReceiver(notificationReceiver, filter);
   }

   final void exitToHome()
   {
      if (!finishing) {
         finishing = true;
         stopDownloadService();
         findViewById(R.id.pause_or_resume).setVisibility(View.GONE);
         findViewById(R.id.cancel_wrapper).setVisibility(View.GONE);
         // Cleanup runs against EXTERNAL_OBB, not the INTERNAL_ASSETS location that onCreate
         // selected.
         ExpansionFiles.setStorageLocation(StorageLocation.EXTERNAL_OBB);
         ExpansionFiles.cleanUpExpansion(getApplicationContext());
         Intent intent = new Intent(this, HomeActivity.class);
         intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
         startActivity(intent);
         finish();
      }
   }

   private void initProgressViews()
   {
      progressText = (TextView) findViewById(R.id.download_progress_text);
      progressText.setTypeface(Typeface.SANS_SERIF);
      progressBar = (ProgressBar) findViewById(R.id.download_progress_bar);
   }

   private void initButtons()
   {
      pauseOrResumeButton = (ImageView) findViewById(R.id.pause_or_resume);
      cancelButton = (ImageView) findViewById(R.id.cancel_image);
      pauseIcon = BitmapCache.getInstance().loadBitmapFor(this, "app_assets/2.0_messages/iconbtn_pauseblue.png");
      resumeIcon = BitmapCache.getInstance().loadBitmapFor(this, "app_assets/2.0_messages/iconbtn_playblue.png");
      cancelIcon = BitmapCache.getInstance().loadBitmapFor(this, "app_assets/A1_Main/iconbtn_blue_01.png");
      pauseOrResumeButton.setImageBitmap(pauseIcon);
      cancelButton.setImageBitmap(cancelIcon);
      TextView cancelText = (TextView) findViewById(R.id.cancel_text);
      cancelText.setTypeface(Typeface.SANS_SERIF);
      cancelText.setText(getString(R.string._string_cancel_));
      paused = false;
      pauseOrResumeButton.setOnClickListener(new DownloadToggleListener(this));
      cancelButton.setOnClickListener(new DownloadBackListener(this));
   }

   final void refreshState()
   {
      // The check always runs on the UI thread, even when refreshState is called from another
      // thread.
      runOnUiThread(new DownloadStateChecker(this));
   }

   final void hideProgress()
   {
      findViewById(R.id.download_progress_bar).setVisibility(View.GONE);
      findViewById(R.id.download_progress_text).setVisibility(View.GONE);
      findViewById(R.id.pause_or_resume).setVisibility(View.GONE);
      findViewById(R.id.cancel_wrapper).setVisibility(View.GONE);
   }

   final void showProgress()
   {
      findViewById(R.id.download_progress_bar).setVisibility(View.VISIBLE);
      findViewById(R.id.download_progress_text).setVisibility(View.VISIBLE);
      findViewById(R.id.pause_or_resume).setVisibility(View.VISIBLE);
      findViewById(R.id.cancel_wrapper).setVisibility(View.VISIBLE);
   }

   final void startDownloadService()
   {
      // Resets the UI to the downloading state first; stopping before starting asks any running
      // instance to stop before a new start command is sent, and that command's onStartCommand
      // begins the download again.
      resumeDownload();
      stopDownloadService();
      startService(new Intent(DownloadExpansionActivity.this, DownloadExpansionService.class));
      serviceRunning = true;
   }

   final void stopDownloadService()
   {
      // Cleared before stopService so the flag reads false even when no service was running, in
      // which case stopService returns false.
      serviceRunning = false;
      boolean stopped = stopService(new Intent(this, DownloadExpansionService.class));
      Log.d(getClass().getCanonicalName(), "Attempting to stop service: " + stopped);
   }

   final void showErrorPopup()
   {
      // Stopping the service lets its onDestroy cancel the download task, so the popup is shown
      // with no download in progress.
      stopDownloadService();
      expansionFragment = new ModalPopupFragment();
      expansionFragment.setListener(new NoInternetDialogCallback(this));
      showFragment(expansionFragment);
   }

   final void showInfoPopup()
   {
      stopDownloadService();
      expansionFragment = new ModalPopupFragment();
      expansionFragment.setListener(new NoWifiDialogCallback(this));
      showFragment(expansionFragment);

   }

   private void loadHomeBanner()
   {
      ImageView banner = (ImageView) findViewById(R.id.home_banner);
      BitmapCache.getInstance().loadIntoImageView(this, banner, "app_assets/A1_Main/banner_titles.png");
   }

   private void loadHomeBackground()
   {
      ImageView background = (ImageView) findViewById(R.id.home_background);
      BitmapCache.getInstance().loadIntoImageView(this, background, "app_assets/A1_Main/bg_registration.jpg");
   }

   final boolean isNetworkConnected()
   {
      ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
      // False when there is no active network at all.
      return activeNetwork != null && activeNetwork.isConnected();
   }

   final boolean isWifiConnected()
   {
      ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
      return cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
   }

   public void pauseDownload()
   {
      // Changes only the UI and the paused flag; the null percent makes the bar indeterminate.
      updateProgress(null, getString(R.string._download_paused_));
      paused = true;
      pauseOrResumeButton.setImageBitmap(resumeIcon);
   }

   public void resumeDownload()
   {
      updateProgress(null, getString(R.string._download_downloading_));
      paused = false;
      pauseOrResumeButton.setImageBitmap(pauseIcon);
   }

   public void hidePopup()
   {
      if (!stopped) {
         FragmentManager fm = getSupportFragmentManager();
         FragmentTransaction transaction = fm.beginTransaction();
         // Detaches rather than removes the fragment; onPause checks that expansionFragment is
         // non-null before calling this.
         transaction.detach(expansionFragment);
         transaction.commit();
         expansionFragment = null;
      }
   }

   @Override
   public void onBackPressed()
   {
      // Unlike exitToHome, this stops the service and closes the screen with no cleanup and no
      // navigation home.
      stopDownloadService();
      finish();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      AppUtil.setFullscreen(this);
      setContentView(R.layout.download_expansion);
      // The cache must be initialised before the background, the banner and the button icons are
      // loaded from it.
      BitmapCache.init(getApplicationContext());
      ExpansionFiles.setStorageLocation(StorageLocation.INTERNAL_ASSETS);
      loadHomeBackground();
      loadHomeBanner();
      initProgressViews();
      initButtons();
      // Registered after the views are looked up, so progressBar and progressText are set before
      // any broadcast can be delivered.
      registerNotificationReceiver();
   }

   @Override
   protected void onDestroy()
   {
      // Pairs with the bitmap loads made for this activity in onCreate.
      BitmapCache.getInstance().releaseOwner(this);
      if (notificationReceiver != null) {
         unregisterReceiver(notificationReceiver);
      }
      super.onDestroy();
   }

   @Override
   protected void onPause()
   {
      super.onPause();

      // A running service is restarted through startDownloadService, which also resets the UI to
      // the downloading state.
      if (serviceRunning) {
         startDownloadService();
      }

      // Any open popup is detached on the way out, and expansionFragment is cleared.
      if (expansionFragment != null) {
         hidePopup();
      }
   }

   @Override
   protected void onResume()
   {
      super.onResume();
      stopped = false;
      // Re-checks the download state each time the screen returns to the foreground.
      refreshState();
   }

   @Override
   protected void onStop()
   {
      super.onStop();
      stopped = true;
   }

}
