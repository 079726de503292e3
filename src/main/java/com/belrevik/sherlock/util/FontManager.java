package com.belrevik.sherlock.util;

import android.content.Context;
import android.graphics.Typeface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

/**
 * The typefaces shipped under the assets folder "fonts", loaded once.
 */
public class FontManager {
	private static FontManager instance;

	private final ArrayList<Typeface> typefaces = new ArrayList<Typeface>();
	private final Random random = new Random();

	private FontManager(Context context) {
		try {
			for (String name : context.getAssets().list("fonts")) {
				typefaces.add(Typeface.createFromAsset(context.getAssets(), "fonts/" + name));
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static void init(Context context) {
		if (instance == null) {
			instance = new FontManager(context.getApplicationContext());
		}
	}

	public static FontManager getInstance() {
		return instance;
	}

	public Typeface getRandomTypeface() {
		return typefaces.get(random.nextInt(typefaces.size()));
	}
}
