/*
 * Holds one content entry read from a plist dictionary. Its strings and flags come through
 * JsonFields at construction, and resolvedPath is filled in later by a caller through
 * setResolvedPath.
 */
package com.belrevik.sherlock.model.items;

import com.dd.plist.NSDictionary;
import com.belrevik.sherlock.util.JsonFields;

public class ContentItem {
	
	private String heading;
	private String contentId;
	private String contentType;
	private String filename;
	private String background;
	private String description;
	private boolean isUrl;
	private String resolvedPath;
	private NSDictionary customData;
	private String translation;
	private String title;
	private boolean scrollable;

	public ContentItem(NSDictionary json) {
		heading = JsonFields.getString(json, "heading");
		contentId = JsonFields.getString(json, "contentId");
		filename = JsonFields.getString(json, "filename");
		background = JsonFields.getString(json, "background");
		contentType = JsonFields.getString(json, "contentType");
		isUrl = JsonFields.getBoolean(json, "isUrl");

		if (json.containsKey("customData")) {
			// The value is kept only when its class is exactly NSDictionary; any other type leaves
			// customData null.
			if (json.get("customData").getClass().equals(NSDictionary.class)) {
				customData = (NSDictionary) json.get("customData");
			}
		}
		
		// Without this key, translation stays null.
		if (json.containsKey("translation")) {
			translation = JsonFields.getString(json, "translation");
		}
		
		title = JsonFields.getString(json, "title");
		description = JsonFields.getString(json, "description");
		
		this.scrollable = JsonFields.getBoolean(json, "scrollable");
	}
	
	public String getContentId() {
		return contentId;
	}

	/**
	 * Stays null until set, so getResolvedPath returns null before then.
	 */
	public void setResolvedPath(String resolvedPath) {
		this.resolvedPath = resolvedPath;
	}

	public String getContentType() {
		return contentType;
	}

	public String getFilename() {
		return filename;
	}

	public String getDescription() {
		return description;
	}

	public String getResolvedPath() {
		return resolvedPath;
	}

	public String getHeading() {
		return heading;
	}

	public String getTitle() {
		return title;
	}

	public String getTranslation() {
		return translation;
	}

}
