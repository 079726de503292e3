package com.belrevik.sherlock.util;

import android.content.Context;

import java.util.ArrayList;

public final class FilePaths {
	private FilePaths() {
	}

	/**
	 * The paths to try for a file, best first: in Chinese its "_zh" variant ("a.mp4" gives
	 * "a_zh.mp4"), then the path itself.
	 */
	public static ArrayList<String> getCandidatePaths(Context context, String filePath) {
		ArrayList<String> paths = new ArrayList<String>();
		int dot = filePath.lastIndexOf('.');
		if (ResourceUtil.getLanguage(context).equals("zh") && dot > 0) {
			paths.add(filePath.substring(0, dot) + "_zh" + filePath.substring(dot));
		}
		paths.add(filePath);
		return paths;
	}
}
