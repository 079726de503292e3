package com.belrevik.sherlock.util;

import java.util.HashMap;

public final class MapBuilder {
	private MapBuilder() {
	}

	/**
	 * Builds a mutable map from alternating keys and values.
	 */
	public static HashMap<String, String> of(String... keyValuePairs) {
		HashMap<String, String> map = new HashMap<String, String>();
		for (int i = 0; i + 1 < keyValuePairs.length; i += 2) {
			map.put(keyValuePairs[i], keyValuePairs[i + 1]);
		}
		return map;
	}
}
