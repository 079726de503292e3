/*
 * Builds the CaseGroupMap from the iap JSON resource loaded through SecureResources, always
 * reading the google_play array, for both stores. Each entry becomes a CaseGroup keyed by its
 * name, which must equal the store's product id, because billing looks groups up by that id.
 */
package com.belrevik.sherlock.model.billing;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.belrevik.sherlock.util.secure.SecureResources;

public class ProductCatalog {

    public static CaseGroupMap loadCatalog( Context act){
        return parseCatalog(act, "google_play");
    }

    private static CaseGroupMap parseCatalog(Context act, String labelTag) {
        JSONObject json = SecureResources.loadJsonResource(act, "iap");
        try {
            CaseGroupMap caseGroups = new CaseGroupMap();

            JSONArray googlePlay = json.getJSONArray(labelTag
            );
            for (int i = 0; i < googlePlay.length(); i++) {
                JSONObject iapItem = googlePlay.getJSONObject(i);
                CaseGroup caseGroup = new CaseGroup();
                // index keeps the position in the array, which matches the map's iteration order.
                caseGroup.index = i;
                caseGroup.name = iapItem.getString("name");
                // free defaults to false when absent. name, caseNumbers and thumb are required,
                // and a missing one throws.
                caseGroup.free = iapItem.optBoolean("free", false);
                caseGroup.caseNumbers = new ArrayList();
                JSONArray caseNumbers = iapItem.getJSONArray("caseNumbers");
                for (int k = 0; k < caseNumbers.length(); k++) {
                    caseGroup.caseNumbers.add(caseNumbers.getInt(k));
                }
                caseGroup.thumb = iapItem.getString("thumb");
                // A repeated name replaces the earlier group, and LinkedHashMap keeps that key's
                // first position.
                caseGroups.put( caseGroup.name, caseGroup);
            }
            return caseGroups;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
