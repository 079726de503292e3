/*
 * Downloads one URL into a partial file on a background thread, resuming near the file's current
 * end with an HTTP Range request, and reports progress as StatsHolder snapshots through
 * publishProgress. doInBackground runs downloadFile. Its String result is null on success or when
 * finalFile already exists, and an error message otherwise; AsyncTask hands it to onPostExecute.
 * One StatsHolder object is published again and again and changed between publications, so a
 * listener sees its latest values, not a frozen copy.
 */
package com.belrevik.sherlock.android;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

class BaseDownloadTask extends AsyncTask {


	protected Context context;
	private final URL url;
	/**
	 * Only written to, never renamed here; the bytes land at the server's offset inside it.
	 */
	private final File partialFile;
	/**
	 * Only checked for existence in this class, and its presence skips the whole download.
	 */
	private final File finalFile;

	/**
	 * Start of the current speed window in epoch milliseconds, paired with intervalBytes, which
	 * counts bytes read since then; resetProgressWindow resets both together.
	 */
	private Long startTime;
	private Integer intervalBytes;

	private void resetProgressWindow() {
		this.startTime = new Date().getTime();
		this.intervalBytes = 0;
	}

	public BaseDownloadTask(Context context, URL url, File partialFile, File finalFile) {
		this.context = context;
		this.url = url;
		this.partialFile = partialFile;
		this.finalFile = finalFile;
	}

	/**
	 * The varargs are not read. It returns null when the data is complete, the server's response
	 * message for a status other than 200, 206 or 416, an exception message or "Lost connection"
	 * on failure, and "Lost connection" when the stream ends short of a known total.
	 */
	protected String downloadFile(String... strings) {

		RandomAccessFile out = null;
		InputStream in = null;
		HttpURLConnection connection = null;
		StatsHolder status = new StatsHolder();

		String errorString = null;

		if (!this.finalFile.exists()) {

			// When resuming, the last 10000 bytes of the partial file are requested again.
			long serverResume = 
					this.partialFile.length() > 10000L 
					? this.partialFile.length() - 10000L : 0;

			try {
				connection = (HttpURLConnection) this.url.openConnection();
				connection.setConnectTimeout(10000);
				connection.setReadTimeout(10000);
				// A 25000-byte partial file gives serverResume 15000 and the header
				// "bytes=15000-"; at 10000 bytes or less no Range is sent and the whole body comes
				// back.
				if (serverResume > 0) {
					String req = "bytes=" + serverResume + "-";
					connection.setRequestProperty("Range", req);
				}
				connection.connect();

				// A 416 deletes the partial file; only status codes other than 200, 206 and 416
				// end the call here with the server's message.
				if (connection.getResponseCode() == 416) {
					Log.e(getClass().getCanonicalName(), "Server doesn't appear to be able to resume (416).");
					this.partialFile.delete();
				} else if (connection.getResponseCode() != 206 && connection.getResponseCode() != 200) {
					errorString = connection.getResponseMessage();
					return errorString;
				}

				// Content-Range is split as "bytes START-END/TOTAL": the token after the first
				// space, up to its first dash, is the offset the server really starts at. For
				// example "bytes 15000-39999/40000" gives 15000, which replaces the requested
				// offset. With no header, a requested resume falls back to 0.
				String serverResumePayload = connection.getHeaderField("Content-Range");
				if (serverResumePayload == null && serverResume > 0) {
					Log.e(getClass().getCanonicalName(), "Server doesn't appear to be able to resume (No content range in response).");
					serverResume = 0;
				}
				if (serverResumePayload != null) {
					String raw = serverResumePayload.split(" ")[1];
					long actualResume = Long.parseLong(raw.split("-")[0]);
					if (actualResume != serverResume) {
						Log.w(getClass().getCanonicalName(), "serverResume different from requested: " + actualResume + " " + serverResume);
					}
					serverResume = actualResume;
				}

				// RandomAccessFile in "rw" mode does not truncate, so a restart from zero deletes
				// the old file to leave no stale bytes beyond the new end.
				if (serverResume == 0) {
					this.partialFile.delete();
				}

				// Resuming at 5000 with a 5000-byte body gives a total of 10000; a body of unknown
				// length gives -1.
				status.bytesDone = serverResume;
				status.percent = 0;
				status.bytesPerSecond = null;
				status.totalBytes = connection.getContentLength() < 0 ? -1L : serverResume + connection.getContentLength();

				this.publishProgress(new StatsHolder[] {status});
				
				// A partial file already at exactly the expected length is treated as done:
				// nothing is read and null means success.
				if (status.totalBytes == this.partialFile.length()) {
					return null;
				}

				in = connection.getInputStream();
				out = new RandomAccessFile(partialFile, "rw");


				// Seeking to the server's start offset overwrites the re-requested overlap in
				// place instead of appending after it.
				if (serverResume > 0) {
					out.seek(serverResume);
					Log.d(getClass().getCanonicalName(), "Resuming at " + serverResume);
				}

				// The speed window starts only now, so connection setup time is not counted as
				// transfer time.
				this.resetProgressWindow();
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) != -1) {
					status.bytesDone += len;
					this.intervalBytes += len;
					long now  = new Date().getTime();
					// Stats are recomputed and published at most once per 2 seconds. Speed uses
					// whole elapsed seconds: 600000 bytes over 3500 ms gives 600000 / 3 = 200000
					// bytes/s. With a total of 10000000 and 4000000 done, secondsLeft is 30 and
					// percent is 40.
					if (this.startTime + 2000L <= now) {
						if (this.intervalBytes > 0) {
							status.bytesPerSecond = (int) (this.intervalBytes / (((now - this.startTime) / 1000)));
							if (status.totalBytes > 0 && status.bytesPerSecond > 0) {
								status.secondsLeft = (int) ((status.totalBytes - status.bytesDone) / status.bytesPerSecond);
								status.percent = (int) ((status.bytesDone * 100) / status.totalBytes);
							}
						}
						this.publishProgress(new StatsHolder[] {status});
						this.resetProgressWindow();
					}
					out.write(buffer, 0, len);
					// A cancelled download ends in the catch block and is reported as a lost connection
					if (this.isCancelled()) {
						throw new RuntimeException("");
					}
				}
			} catch (Exception e) {
				// Any failure lands here, including a Content-Range that cannot be parsed. The
				// finally block still closes the file, the stream and the connection before the
				// message is returned.
				Log.d(getClass().getCanonicalName(), "Handled exception while downloading...");
				e.printStackTrace();
				errorString = e.getLocalizedMessage();
				if (errorString == null || errorString.equals("")) errorString = "Lost connection";
				return errorString;
			} finally {
				Log.d(getClass().getCanonicalName(), "Finally!");
				// A close failure is swallowed so that the connection below is still disconnected.
				try {
					if (out != null) {
						out.close();
					}
					if (in != null) {
						in.close();
					}
				} catch (IOException ex) {
					//Ignore
				}
				if (connection != null)
					connection.disconnect();
				Log.d(getClass().getCanonicalName(), "Disconnecting...");
			}

			Log.d(getClass().getCanonicalName(), "Progress " + status.bytesDone + '/' +status.totalBytes);
			// A stream that ends short of a known expected total is reported as a lost connection,
			// so the caller retries.
			if (status.totalBytes >= 0 && !status.totalBytes.equals(status.bytesDone)) {
				Log.d(getClass().getCanonicalName(), "Retrying..");
				errorString = "Lost connection";
			} else {
				Log.d(getClass().getCanonicalName(), "Successful download!");
				// An unknown total (-1) also reaches this branch. complete is set only here, and
				// the snapshot is published once more so the listener sees the finished state.
				status.complete = true;
				this.publishProgress(new StatsHolder[] {status});
			}

		}
		
		return errorString;
		
	}

	/**
	 * Runs off the main thread.
	 */
	@Override
	protected Object doInBackground(Object[] objs) {
		return this.downloadFile();
	}


}
