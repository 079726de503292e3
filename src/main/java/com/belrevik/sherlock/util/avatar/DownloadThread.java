/*
 * Fetches an avatar image off the main thread and saves it in the app-private file "avatar-image",
 * which PhotoSource.loadAvatar reads. URLs whose scheme starts with "http" are fetched with an
 * Apache HttpClient GET, and any other scheme, such as a content Uri, is opened through the
 * ContentResolver. Both streams are passed to com.google.a.d.a_2.a. On success the temp camera
 * file is deleted and the owner's listener gets onAvatarDownloaded on this thread. On any
 * exception a toast is posted to the main thread and the listener is not called.
 */
package com.belrevik.sherlock.util.avatar;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.belrevik.sherlock.R;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class DownloadThread extends Thread {
	final PhotoSource owner;
	final String url;
	
	DownloadThread(PhotoSource owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public void run() {
		super.run();
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet request = new HttpGet();
		try {
			URI uri = new URI(url);
			InputStream in;
			// The prefix test matches both http and https; a URL with no scheme makes getScheme
			// return null, and the resulting exception ends in the catch below.
			if (uri.getScheme().startsWith("http")) {
				request.setURI(uri);
				HttpResponse response = httpClient.execute(request);
				StatusLine status = response.getStatusLine();
				Log.d(getClass().getCanonicalName(), "status " + status.getReasonPhrase() + " " + status.getStatusCode());
				in = response.getEntity().getContent();
			} else {
				in = owner.context.getContentResolver().openInputStream(Uri.parse(url));
			}
			// MODE_PRIVATE truncates the file, so a new image replaces the previous avatar.
			FileOutputStream out = owner.context.openFileOutput("avatar-image", Context.MODE_PRIVATE);
			com.google.a.d.a_2.a(in, out);
			in.close();
			out.close();
			// Runs for every source, including http downloads; File.delete just returns false when
			// the temp file does not exist.
			owner.deleteTempFile();
		} catch (Exception e) {
			e.printStackTrace();
			// Toasts need a looper, so the error is shown on the main thread
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(owner.context, owner.context.getString(R.string._string_error_saving_photo_), Toast.LENGTH_LONG).show();
				}
			});
			// Skips the success callback below.
			return;
		}
		if (owner.listener != null) {
			owner.listener.onAvatarDownloaded(owner);
		}
	}
}
