/*
 * Background service that downloads the main expansion file into the app's files directory and
 * reports progress in two ways. It shows an ongoing foreground notification that opens
 * DownloadExpansionActivity, and it sends a "sherlock-notif" broadcast that the activity receives.
 * Each onStartCommand calls startDownload, which either reports completion at once or cancels any
 * previous task and starts a new DownloadTask. onDestroy cancels the task and clears the
 * notifications.
 */
package com.belrevik.sherlock.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.config.StoreFactory;
import com.belrevik.sherlock.model.billing.BillingStore;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadExpansionService extends Service
{

   /**
    * Static, so a task started by an earlier instance of the service is still reachable and can be
    * cancelled by a later one.
    */
   private static BaseDownloadTask downloadTask;
   private NotificationCompat.Builder notificationBuilder;
   private NotificationManager notificationManager;
   boolean downloadComplete = false;

   private void buildNotification()
   {
      notificationBuilder = new NotificationCompat.Builder(this);
      notificationBuilder.setContentTitle(getString(R.string._download_notification_title_));
      notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
      notificationBuilder.setOngoing(true);
      Intent notificationIntent = new Intent(this, DownloadExpansionActivity.class);
      PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
      notificationBuilder.setContentIntent(contentIntent);
   }

   final void updateNotification(Integer percent,
                                 String message,
                                 boolean fin)
   {
      // The builder is recreated on every call, so only the percent and message passed in this
      // call appear.
      buildNotification();

      if (percent != null) {
         // Progress is out of 100, so a percent of 40 fills 40% of the bar.
         notificationBuilder.setProgress(100, percent, false);
      }

      if (message != null) {
         notificationBuilder.setContentText(message);
      }

      showForeground();
      broadcastProgress(percent, message, fin);
   }

   private void showForeground()
   {
      Notification notification = notificationBuilder.build();
      // Notification id 1 is used both for the foreground notification and for notify, so each
      // update replaces the previous one.
      startForeground(1, notification);
      notificationManager.notify(1, notification);
      startForeground(1, notification);
   }

   private void broadcastProgress(Integer percent,
                                  String message,
                                  boolean fin)
   {
      Intent intent = new Intent("sherlock-notif");
      // percent may be null, in which case the extra is stored as null.
      intent.putExtra("notif-percent", percent);
      intent.putExtra("notif-text", message);
      intent.putExtra("notif-fin", fin);
      sendBroadcast(intent);
   }

   private void cancelNotification()
   {
      notificationManager.cancelAll();
   }

   @Override
   public IBinder onBind(Intent intent)
   {
      // Binding is not supported; the activity reaches the service only through start, stop and
      // broadcasts.
      return null;
   }

   @Override
   public void onDestroy()
   {
      if (downloadTask != null) {
         // Cancels the task and clears the static reference, so the next start creates a new task.
         downloadTask.cancel(true);
         downloadTask = null;
      }

      cancelNotification();
      super.onDestroy();
   }

   final void showCompleteNotification()
   {
      updateNotification(100, getString(R.string._download_complete_), true);
   }

   final void startDownload()
   {

      if (downloadComplete) {

         //the download is already completed, so show the completed notification

         showCompleteNotification();
      } else {
         //try to get package

         try {
            // Throws a RuntimeException if the app's own package info cannot be found.
            getPackageManager().getPackageInfo(this.getPackageName(), 0);
         }
         catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
         }

         //try to get download url 

         String url;
         // Tencent builds use the fixed mirror; every other store uses the property or its
         // default.
         if (!StoreFactory.getStoreType().equals(BillingStore.TENCENT)) {
            // The setting sherlock.obb.url points the download at another server.
            url = System.getProperty("sherlock.obb.url", "http://obb-downloads.example/" + "main.44.com.belrevik.sherlock.obb");
         } else {
            url = "http://cn-mirror.example/apk/" + "main.44.com.belrevik.sherlock.obb";
         }

         // download into the app's files directory
         String storagePath = getApplicationContext().getFilesDir().toString();
         new File(storagePath).mkdirs();
         String bytePath = storagePath + "/main.44.com.belrevik.sherlock.obb";
         // The partial and final paths differ only by the .downloading suffix; only the existence
         // of the final file is checked to decide that the download is done.
         String partPath = bytePath + ".downloading";
         final File byteFile = new File(bytePath);
         final File partialFile = new File(partPath);
         Log.d(getClass().getCanonicalName(), "Download " + url + " " + partialFile.toString());

         if (byteFile.exists()) {
            showCompleteNotification();
         } else {
            final URL remoteURL;

            try {
               remoteURL = new URL(url);
            }
            catch (MalformedURLException e) {
               throw new RuntimeException(e);
            }

            if (downloadTask != null) {
               // Stops any task that is still running before the new one is created.
               downloadTask.cancel(true);
            }

            downloadTask = new DownloadTask(this, this, remoteURL, partialFile, byteFile, partialFile, byteFile);
            downloadTask.execute("");
         }
      }
   }

   @Override
   public int onStartCommand(Intent intent,
                             int flags,
                             int startId)
   {
      // Must be set before startDownload runs, because every notification update calls notify on
      // it.
      notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
      startDownload();
      // START_STICKY asks the system to recreate the service after it is killed, which calls
      // onStartCommand, and so startDownload, again.
      return START_STICKY;
   }
}
