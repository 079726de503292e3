/*
 * Runs an expansion download for DownloadExpansionService and turns BaseDownloadTask's snapshots
 * and result into service notifications. Before the work starts, it shows a connecting message.
 * Each snapshot becomes a downloading line with speed and time left. The final result either
 * renames the downloaded file and marks the service complete, or leads to a retry through
 * DownloadRetryTask.
 */
package com.belrevik.sherlock.android;

import android.content.Context;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.util.AppUtil;

import java.io.File;
import java.net.URL;
import java.util.Timer;

/**
 * When the download succeeds, downloadedFile is renamed to targetFile.
 */
class DownloadTask extends BaseDownloadTask {

	/**
	 * Also read by DownloadRetryTask, which uses it to restart the download.
	 */
	final DownloadExpansionService service;

	final File downloadedFile;
	final File targetFile;

	DownloadTask(DownloadExpansionService service, Context context, URL url,
			File partialFile, File finalFile, File downloadedFile, File targetFile) {
		super(context, url, partialFile, finalFile);
		this.service = service;
		this.downloadedFile = downloadedFile;
		this.targetFile = targetFile;
	}

	/**
	 * A null result means success: downloadedFile is renamed to targetFile and completion is shown.
	 * Anything else retries after 5 seconds. An empty message retries without touching the
	 * notification.
	 */
	protected void showDownloadResult(String error) {
		if (error == null) {
			this.downloadedFile.renameTo(this.targetFile);
			this.service.downloadComplete = true;
			this.service.showCompleteNotification();
		} else {
			if (! error.equals("")) 
				this.service.updateNotification(null, this.service.getString(R.string._download_retrying_) + " " + error , false);
			// Each failure makes a new Timer. The retry restarts through the service instead of
			// re-executing this task, because an AsyncTask can run only once.
			new Timer().schedule(new DownloadRetryTask(this), 5000);
		}
	}
	
	/**
	 * The time left uses the largest whole unit: 59 gives "59 seconds", 150 gives "2 minutes",
	 * 7300 gives "2 hours". It replaces "@@" in the remaining string.
	 */
	protected void updateProgressText(StatsHolder... statsHolders) {
		super.onProgressUpdate(statsHolders);
		StatsHolder status = statsHolders[0];
		String accentMessage = "";
		// Speed exists only after the first 2-second window; until then the message is the bare
		// downloading text.
		if (status.bytesPerSecond != null) {
			accentMessage = AppUtil.formatByteCount(status.bytesPerSecond.longValue(), true) + "/s";
		}
		if (status.secondsLeft != null) {
			int scalar; 
			String desc;
			if (status.secondsLeft < 60) {
				scalar = status.secondsLeft;
				if (scalar == 1) {
					desc = this.service.getString(R.string._download_second_);
				} else {
					desc = this.service.getString(R.string._download_seconds_);
				}
			} else if (status.secondsLeft < 3600) {
				scalar = status.secondsLeft / 60;
				if (scalar == 1) {
					desc = this.service.getString(R.string._download_minute_);
				} else {
					desc = this.service.getString(R.string._download_minutes_);
				}
			} else {
				scalar = status.secondsLeft / 3600;
				if (scalar == 1) {
					desc = this.service.getString(R.string._download_hour_);
				} else {
					desc = this.service.getString(R.string._download_hours_);
				}
			}
			String timeLeft = scalar + " " + desc;
			// With 150 seconds left this appends ", " and the remaining text with "2 minutes" put
			// in place of "@@".
			accentMessage += ", " + this.service.getString(R.string._download_remaining_).replace("@@", timeLeft);
		}
		String message = this.service.getString(R.string._download_downloading_);
		if (! accentMessage.equals("")) {
			message += " (" + accentMessage + ")";
		}
		// percent stays 0 until both the total and a positive speed are known.
		this.service.updateNotification(status.percent, message, false);
	}

	@Override
	protected void onPostExecute(Object result) {
		this.showDownloadResult((String)result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Runs on the main thread before downloadFile starts.
		this.service.updateNotification(null, this.service.getString(R.string._download_connecting_), false);
	}

	@Override
	protected void onProgressUpdate(Object[] statuses) {
		this.updateProgressText((StatsHolder[])statuses);
	}

}
