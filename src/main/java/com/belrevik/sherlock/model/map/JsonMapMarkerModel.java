/*
 * Loads a list of markers from a JSON asset whose "markers" array holds one object per marker, and
 * builds each element through the target class's static fromJson.
 */
package com.belrevik.sherlock.model.map;

import android.content.Context;

import com.belrevik.sherlock.util.expansion.ExpansionFiles;
import com.belrevik.sherlock.util.expansion.StorageLocation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonMapMarkerModel extends MapMarkerModel
{
	public JsonMapMarkerModel(String id, int x, int y)
	{
		super(id, x, y);
	}

	public static <T extends JsonMapMarkerModel>ArrayList<T> loadAll(Context context, String filename, Class<T> theClass)
	{		
		try
		{
			ArrayList<T> list = new ArrayList<T>(100);
			
			// Get the JSON data from file
			JSONObject content = ExpansionFiles.loadJsonAsset(context, filename, StorageLocation.INTERNAL_ASSETS);
			JSONArray items = content.getJSONArray("markers");			
			
			for (int i = 0; i < items.length(); ++i) {
		        Object obj = items.get(i);		        
		        // The target class must expose a public static fromJson(JSONObject); getMethod
		        // finds it, and invoke with a null receiver calls it as a static method.
		        T theElement = (T)theClass.getMethod("fromJson", JSONObject.class).invoke(null, obj);
		        list.add(theElement);
		    }
			
			return list;
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}
}
