/*
 * Reads an image filename, a title and details from a plist dictionary through JsonFields, using
 * key names held in public static fields.
 */
package com.belrevik.sherlock.model.items;

import com.dd.plist.NSDictionary;
import com.belrevik.sherlock.util.JsonFields;

public class ContentSummary {

	/**
	 * These keys are not final, so reassigning them changes what every later ContentSummary reads.
	 */
	public static String imageFilenameKey = "image_filename";
	public static String titleKey = "title";
	public static String detailsKey = "details";

	private String imageFilename;
	private String title;
	private String details;
	
	public ContentSummary(NSDictionary json, String back) {

		imageFilename = JsonFields.getString(json, imageFilenameKey);
		title = JsonFields.getString(json, titleKey);
		details = JsonFields.getString(json, detailsKey);
	}

	public String getImageFilename() {
		return imageFilename;
	}

	public String getTitle() {
		return title;
	}

	public String getDetails() {
		return details;
	}

}
