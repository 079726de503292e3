/*
 * Two candidate asset paths for one image name, in lookup order: the map folder first, then the
 * chat-heads folder.
 */
package com.belrevik.sherlock.android.map;

import java.util.ArrayList;

class ImagePathList extends ArrayList<String> {
    final MapMarkerView markerView;
    final String imageName;

    ImagePathList(MapMarkerView markerView, String fullName) {
        this.markerView = markerView;

        imageName = fullName;

        add("app_assets/1.0_map/" + fullName);
        add("app_assets/chat_heads/" + fullName);
    }
}
