package com.belrevik.sherlock.util;

import android.graphics.Color;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSNumber;
import com.dd.plist.NSObject;
import com.dd.plist.NSString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Typed reads from a plist dictionary. A missing key gives null, 0, false or an empty list.
 */
public final class JsonFields {
	private JsonFields() {
	}

	public static String getString(NSDictionary dict, String key) {
		NSObject value = dict.get(key);
		return value == null ? null : ((NSString) value).getContent();
	}

	public static int getInt(NSDictionary dict, String key) {
		NSObject value = dict.get(key);
		return value == null ? 0 : ((NSNumber) value).intValue();
	}

	public static double getDouble(NSDictionary dict, String key) {
		NSObject value = dict.get(key);
		return value == null ? 0 : ((NSNumber) value).doubleValue();
	}

	public static boolean getBoolean(NSDictionary dict, String key) {
		NSObject value = dict.get(key);
		return value != null && ((NSNumber) value).boolValue();
	}

	/**
	 * A colour stored as an array of red, green and blue components from 0 to 255.
	 */
	public static int getColour(NSDictionary dict, String key) {
		NSArray rgb = (NSArray) dict.get(key);
		if (rgb == null) {
			return 0;
		}
		return Color.rgb(((NSNumber) rgb.objectAtIndex(0)).intValue(), ((NSNumber) rgb.objectAtIndex(1)).intValue(),
				((NSNumber) rgb.objectAtIndex(2)).intValue());
	}

	public static ArrayList<String> getStringList(NSDictionary dict, String key) {
		ArrayList<String> list = new ArrayList<String>();
		NSArray array = (NSArray) dict.get(key);
		if (array != null) {
			for (NSObject item : array.getArray()) {
				list.add(((NSString) item).getContent());
			}
		}
		return list;
	}

	public static HashMap<String, String> getStringMap(NSDictionary dict, String key) {
		HashMap<String, String> map = new HashMap<String, String>();
		NSDictionary values = (NSDictionary) dict.get(key);
		if (values != null) {
			for (Map.Entry<String, NSObject> entry : values.entrySet()) {
				map.put(entry.getKey(), ((NSString) entry.getValue()).getContent());
			}
		}
		return map;
	}

	public static boolean hasFieldOfType(NSDictionary dict, String key, FieldType type) {
		return type.type.isInstance(dict.get(key));
	}
}
