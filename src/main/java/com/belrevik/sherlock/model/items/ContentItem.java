package com.belrevik.sherlock.model.items;

import com.a.a.g;
import com.belrevik.sherlock.util.JsonFields;

/**
 * Content entry built from a g object; all fields are read once in the constructor.
 */
public class ContentItem {
	
	private String heading;
	private String contentId;
	private String contentType;
	private String filename;
	private String background;
	private String description;
	private boolean isUrl;
	private String resolvedPath;
	private g customData;
	private String translation;
	private String title;
	private boolean scrollable;

	public ContentItem(g json) {
		heading = JsonFields.getString(json, "heading");
		contentId = JsonFields.getString(json, "contentId");
		filename = JsonFields.getString(json, "filename");
		background = JsonFields.getString(json, "background");
		contentType = JsonFields.getString(json, "contentType");
		isUrl = JsonFields.getBoolean(json, "isUrl");

		if (json.a("customData")) {
			// Kept only when the value's runtime class is exactly g; a subclass or any other type
			// leaves customData null.
			if (json.a((Object) "customData").getClass().equals(g.class)) {
				customData = (g) json.a((Object) "customData");
			}
		}
		
		if (json.a("translation")) {
			// translation stays null when this guard is false.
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
	 * resolvedPath is null until this is called.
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
