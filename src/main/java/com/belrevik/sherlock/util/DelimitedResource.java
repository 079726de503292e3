package com.belrevik.sherlock.util;

import android.content.Context;

/**
 * A string resource holding up to five parts separated by '|', for example a popup's title,
 * body and button labels. Missing parts are empty.
 */
public class DelimitedResource {
	public String first;
	public String second;
	public String third;
	public String fourth;
	public String fifth;

	public DelimitedResource(Context context, int stringResId) {
		String[] parts = context.getString(stringResId).split("\\|", 5);
		first = part(parts, 0);
		second = part(parts, 1);
		third = part(parts, 2);
		fourth = part(parts, 3);
		fifth = part(parts, 4);
	}

	private static String part(String[] parts, int index) {
		return index < parts.length ? parts[index] : "";
	}
}
