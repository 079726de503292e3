/*
 * init creates a process-wide instance with the application context, and getInstance returns null
 * before init. Loads go through ExpansionFiles.getInputStream. loadBitmapFor and the ImageView
 * helpers also file the bitmap under its owner, and releaseOwner or recycleAll recycle and forget
 * those lists.
 */
package com.belrevik.sherlock.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.belrevik.sherlock.util.expansion.ExpansionFiles;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads images from the assets or the expansion file and keeps track of which owner (a view or
 * an activity) loaded each bitmap, so an owner's bitmaps can be recycled together.
 * loadBitmap hands the bitmap to the caller, who recycles it.
 */
public class BitmapCache {
	private static BitmapCache instance;

	private final Context context;
	private final Map<Object, ArrayList<Bitmap>> owned = new HashMap<Object, ArrayList<Bitmap>>();

	public BitmapCache(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		instance = new BitmapCache(context.getApplicationContext());
	}

	public static boolean isInitialised() {
		return instance != null;
	}

	public static BitmapCache getInstance() {
		return instance;
	}

	/**
	 * A new bitmap holding the largest centred circle of source; source is left as it is.
	 */
	public static Bitmap circleCrop(Bitmap source) {
		int size = Math.min(source.getWidth(), source.getHeight());
		Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		Canvas canvas = new Canvas(out);
		// Example: a 300 by 200 source gives size 200. The canvas shifts left by 50, so the circle
		// centred at (150, 100) with radius 100 fills the output, and the corners stay
		// transparent.
		canvas.translate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
		canvas.drawCircle(source.getWidth() / 2f, source.getHeight() / 2f, size / 2f, paint);
		return out;
	}

	/**
	 * Reads the bounds from the first stream, then decodes the second, subsampled so that the
	 * shorter side stays at least size pixels.
	 */
	public static Bitmap decodeScaled(InputStream boundsPass, InputStream decodePass, int size) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(boundsPass, null, options);
		int shorter = Math.min(options.outWidth, options.outHeight);
		int sample = 1;
		// Halves while the shorter side would still be at least size: 1500 with size 300 gives
		// sample 2 (750), then 4 (375), and stops before 8 (187).
		while (shorter / (sample * 2) >= size) {
			sample *= 2;
		}
		// Fresh options turn inJustDecodeBounds off for the real decode. The second stream is
		// needed because the bounds pass has read the first.
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		return BitmapFactory.decodeStream(decodePass, null, options);
	}

	public Bitmap loadBitmap(String path) {
		try {
			InputStream in = ExpansionFiles.getInputStream(context, path);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public Bitmap loadBitmapFor(Object owner, String path) {
		Bitmap bitmap = loadBitmap(path);
		ArrayList<Bitmap> bitmaps = owned.get(owner);
		if (bitmaps == null) {
			bitmaps = new ArrayList<Bitmap>();
			owned.put(owner, bitmaps);
		}
		bitmaps.add(bitmap);
		return bitmap;
	}

	public void loadIntoImageView(Object owner, ImageView target, String path) {
		target.setImageBitmap(loadBitmapFor(owner, path));
	}

	public void loadIntoView(View root, int imageViewId, String path) {
		// The root view is the owner, so releaseOwner(root) later frees everything loaded this
		// way, as ShopFragment does with its root view.
		loadIntoImageView(root, (ImageView) root.findViewById(imageViewId), path);
	}

	public void setButtonBackground(View button, Bitmap bitmap) {
		button.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
	}

	public void recycleBitmap(Bitmap bitmap) {
		// Null and already recycled bitmaps are skipped, so a bitmap freed here and again through
		// its owner is not recycled twice.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	public void releaseOwner(Object owner) {
		// Removing the entry first means a second call for the same owner finds nothing.
		ArrayList<Bitmap> bitmaps = owned.remove(owner);
		if (bitmaps != null) {
			for (Bitmap bitmap : bitmaps) {
				recycleBitmap(bitmap);
			}
		}
	}

	public void recycleAll() {
		// Keys are copied because releaseOwner removes entries while the loop runs.
		for (Object owner : new ArrayList<Object>(owned.keySet())) {
			releaseOwner(owner);
		}
	}

	/**
	 * The number of bitmaps held for their owners.
	 */
	public int size() {
		int size = 0;
		for (ArrayList<Bitmap> bitmaps : owned.values()) {
			size += bitmaps.size();
		}
		return size;
	}
}
