/*
 * Reports through marker files at fixed external storage paths whether closing the expansion file
 * succeeded. It sets the status text, selects the OBB storage location and closes the file. It
 * then creates zipdb-done on success, or zipdb-error when an IOException occurs, which is
 * rethrown.
 */
package com.belrevik.sherlock.android;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.util.expansion.ExpansionFiles;
import com.belrevik.sherlock.util.expansion.StorageLocation;

import java.io.File;
import java.io.IOException;

public class GenerateExpansionDatabaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.generate_expansion_database);
		TextView msg = (TextView) findViewById(R.id.expansion_text);
		msg.setTypeface(Typeface.SANS_SERIF);
		msg.setText("!!! Reticulating Database Splines !!!");
		try {
			// delete the flag file if it already exists
			File done = new File("/mnt/sdcard/zipdb-done");
			done.delete();
			ExpansionFiles.setStorageLocation(StorageLocation.EXTERNAL_OBB);
			
			ExpansionFiles.closeExpansionFile(this);
			msg.setText("!!! Best Complete Success !!!");
			// Created only after the close succeeds, so its presence marks success.
			done.createNewFile();
		} catch (IOException e) {
			try {
				// A failure to create the error marker is ignored, so the original exception is
				// the one thrown.
				new File("/mnt/sdcard/zipdb-error").createNewFile();
			} catch (IOException f) {
			}
			throw new RuntimeException(e);
		}
        
	}
}
