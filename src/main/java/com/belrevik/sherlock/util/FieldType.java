package com.belrevik.sherlock.util;

import com.dd.plist.NSArray;
import com.dd.plist.NSObject;

/**
 * The type of a plist value, as JsonFields tests it.
 */
public enum FieldType {
	ARRAY(NSArray.class);

	final Class<? extends NSObject> type;

	FieldType(Class<? extends NSObject> type) {
		this.type = type;
	}
}
