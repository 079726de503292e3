package com.belrevik.sherlock.android;

import android.content.Context;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.util.AppUtil;

import java.io.File;
import java.net.URL;
import java.util.Timer;

/**
 * The partialFile field holds the constructor's partialFile2, not the partial file passed to the
 * base task.
 */
class DownloadTask extends BaseDownloadTask {

	final DownloadExpansionService service;

	final File finalFile2;
	final File partialFile;

	DownloadTask(DownloadExpansionService service, Context context, URL url,
			File partialFile, File finalFile, File finalFile2, File partialFile2) {
		super(context, url, partialFile, finalFile);
		this.service = service;
		this.finalFile2 = finalFile2;
		this.partialFile = partialFile2;
	}

	/**
	 * A null result means success: finalFile2 is renamed to partialFile and completion is shown.
	 * Anything else retries after 5 seconds. An empty message retries without touching the
	 * notification.
	 */
	protected void showDownloadResult(String intermediate) {
		if (intermediate == null) {
			this.finalFile2.renameTo(this.partialFile);
			this.service.downloadComplete = true;
			this.service.showCompleteNotification();
		} else {
			if (! intermediate.equals("")) 
				this.service.updateNotification(null, this.service.getString(R.string._download_retrying_) + " " + intermediate , false);
			new Timer().schedule(new DownloadRetryTask(this), 5000);
		}
	}
	
	/**
	 * firstValue is percent, secondValue bytes per second, thirdValue seconds left. The time left
	 * uses the largest whole unit: 59 gives "59 seconds", 150 gives "2 minutes", 7300 gives "2
	 * hours". It replaces "@@" in the remaining string.
	 */
	protected void updateProgressText(StatsHolder... statsHolders) {
		super.onProgressUpdate(statsHolders);
		StatsHolder status = statsHolders[0];
		String accentMessage = "";
		if (status.secondValue != null) {
			accentMessage = AppUtil.formatByteCount(status.secondValue.longValue(), true) + "/s";
		}
		if (status.thirdValue != null) {
			int scalar; 
			String desc;
			if (status.thirdValue < 60) {
				scalar = status.thirdValue;
				if (scalar == 1) {
					desc = this.service.getString(R.string._download_second_);
				} else {
					desc = this.service.getString(R.string._download_seconds_);
				}
			} else if (status.thirdValue < 3600) {
				scalar = status.thirdValue / 60;
				if (scalar == 1) {
					desc = this.service.getString(R.string._download_minute_);
				} else {
					desc = this.service.getString(R.string._download_minutes_);
				}
			} else {
				scalar = status.thirdValue / 3600;
				if (scalar == 1) {
					desc = this.service.getString(R.string._download_hour_);
				} else {
					desc = this.service.getString(R.string._download_hours_);
				}
			}
			String timeLeft = scalar + " " + desc;
			accentMessage += ", " + this.service.getString(R.string._download_remaining_).replace("@@", timeLeft);
		}
		String message = this.service.getString(R.string._download_downloading_);
		if (! accentMessage.equals("")) {
			message += " (" + accentMessage + ")";
		}
		this.service.updateNotification(status.firstValue, message, false);
	}

	@Override
	protected void onPostExecute(Object result) {
		this.showDownloadResult((String)result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.service.updateNotification(null, this.service.getString(R.string._download_connecting_), false);
	}

	@Override
	protected void onProgressUpdate(Object[] statuses) {
		this.updateProgressText((StatsHolder[])statuses);
	}

}
