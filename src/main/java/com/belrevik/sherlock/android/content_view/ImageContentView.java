/*
 * Shows a still image content item with a close button, an optional description and, for Chinese,
 * a translation button. bind builds a list of candidate paths: Chinese variants first, then the
 * folder chosen by resolveMediaPath, then Finder/Closeups. It passes the list to
 * ExpansionFiles.findFirstExistingPath, loads the returned path through the BitmapCache and keeps
 * the image in bitmap. close clears both image views, recycles that bitmap and then runs the base
 * teardown.
 */
package com.belrevik.sherlock.android.content_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.clue.MissionStage;
import com.belrevik.sherlock.model.items.ContentItem;
import com.belrevik.sherlock.util.BitmapCache;
import com.belrevik.sherlock.util.ResourceUtil;
import com.belrevik.sherlock.util.expansion.ExpansionFiles;
import com.belrevik.sherlock.util.expansion.ResourceNotFoundException;

import java.io.IOException;
import java.util.ArrayList;

public class ImageContentView extends ContentView {
	public Bitmap bitmap;
	ContentItem content;

	/**
	 * Loads the translation button image, wires its click listener and looks up the translation
	 * string by its resource name; the string is only logged here.
	 */
	private void showTranslation() {
		ImageView button = (ImageView) rootView
				.findViewById(R.id.contentview_image_translation);
		BitmapCache.getInstance()
				.loadIntoImageView(rootView, button,
						"app_assets/2.0_messages/iconbtn_greyrect_hd.png");
		button.setOnClickListener(new ImageInfoClickListener(this));
		Log.d("ImageContentView", content.getTranslation());
		String message = ResourceUtil.getStringByName(context,
				content.getTranslation());
		Log.d("ImageContentView", message);
	}

	public ImageContentView(Context ctx, AttributeSet attr) {
		super(ctx, attr);
	}

	public ImageContentView(Context ctx, AttributeSet attr, int theme) {
		super(ctx, attr, theme);
	}

	public ImageContentView(Context ctx) {
		super(ctx);
	}

	/**
	 * Searches Finder/Closeups/ first, then app_assets/specific_case_media/case_1/ through
	 * case_10/, and returns the first folder that holds content's filename. content must already
	 * be set, which bind does before calling. A ResourceNotFoundException moves on to the next
	 * folder, and an IOException is rethrown unchecked. If all eleven folders miss, a
	 * RuntimeException is thrown. For example, a file present only under case_4 returns
	 * "app_assets/specific_case_media/case_4/".
	 */
	public String resolveMediaPath(String id) {
		GameState.getInstance().getCurrentIndex();
		String caseSpecificPath = "";
		String result = "";

		Context context = activity.getApplicationContext();
		try {
			caseSpecificPath = "Finder/Closeups/";
			
			if (ExpansionFiles.fileExists(context,ExpansionFiles.findExistingFile(context, caseSpecificPath+content.getFilename()))){ 
				result=caseSpecificPath;
				return result;
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
        } catch (ResourceNotFoundException ignored) {
        }
		int musicPath = 1;
        while (musicPath <= 10) {
			try {
                caseSpecificPath = "app_assets/specific_case_media/case_"+ String.valueOf(musicPath) +"/";
                Log.d("ImageContentView", "Path: "+caseSpecificPath + content.getFilename());
                if (ExpansionFiles.fileExists(context,ExpansionFiles.findExistingFile(context, caseSpecificPath+content.getFilename()))){ 
					result=caseSpecificPath;
                    return result;
                }
			} catch (IOException e) {
				throw new RuntimeException(e);
            } catch (ResourceNotFoundException ignored) {
			}
            musicPath++;
		}
        throw new RuntimeException("Couldn't find a path");
	}
	
	/**
	 * Releases the bitmap through imageLoader and clears the field so the view no longer holds it;
	 * super.close then runs the callback or the activity teardown.
	 */
	@Override
	public void close(){
		Log.d("ImageContentView","Being closed");
		final ImageView panel = (ImageView) rootView
				.findViewById(R.id.contentview_image_close);
		panel.setImageBitmap(null);
		imageLoader.recycleBitmap(bitmap);
		final ImageView content = (ImageView) rootView
				.findViewById(R.id.contentview_image_content);
		content.setImageBitmap(null);
		bitmap = null;
		super.close();
	}

	public void bind(ContentItem contentItem) {
		final ImageView panel = (ImageView) rootView
				.findViewById(R.id.contentview_image_close);
		imageLoader.loadIntoImageView(rootView, panel,
				"app_assets/A2_Generic_Buttons/iconbtn_close_01.png");
		panel.setOnClickListener(new ImageSkipClickListener(this));
		
		// Stored before resolveMediaPath runs, because that method reads the file name from this
		// field.
		content = contentItem;
		if (contentItem.getFilename() != null) {
			String path = null;
            ArrayList<String> paths = new ArrayList<String>();
			// For Chinese, two localized names go at the front of the list: "map.jpg" yields
			// Finder/Closeups/map_zh.jpg and Finder/Closeups/map.jpg_zh.
			if (ResourceUtil
					.getLanguage(rootView.getContext()).equals("zh")) {
                paths.add("Finder/Closeups/"+ contentItem.getFilename().replace(".jpg", "_zh.jpg"));
				paths.add("Finder/Closeups/"+ contentItem.getFilename() + "_zh");
			} 
			// resolveMediaPath throws when no folder holds the file, so a missing image stops bind
			// here, before the plain Finder/Closeups entry is added.
			paths.add(resolveMediaPath(contentItem.getContentId()) + contentItem.getFilename());
            paths.add("Finder/Closeups/"+ contentItem.getFilename());
			Log.d("ImageContentView", paths.get(0));
			path = ExpansionFiles.findFirstExistingPath(getContext(), paths);
			final ImageView content = (ImageView) rootView
					.findViewById(R.id.contentview_image_content);
			bitmap = imageLoader.loadBitmapFor(rootView, path);
			content.setImageBitmap(bitmap);
		}

		final TextView desc = (TextView) rootView
				.findViewById(R.id.contentview_image_description);
		desc.setTypeface(Typeface.SANS_SERIF);
		if (contentItem.getDescription() != null) {
			desc.setText(contentItem.getResolvedPath());
		} else {
			desc.setVisibility(View.INVISIBLE);
		}

		// The translation button appears only when the item has a translation key and the language
		// is Chinese; otherwise the translate label is hidden.
		if (contentItem.getTranslation() != null
				&& ResourceUtil
						.getLanguage(context).equals("zh")) {
			showTranslation();
		} else {
			rootView.findViewById(R.id.contentview_image_translate_text)
					.setVisibility(View.INVISIBLE);
		}

	}
}
