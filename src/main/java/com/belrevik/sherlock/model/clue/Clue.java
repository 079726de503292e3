/*
 * Clues are read from property-list dictionaries, and each clue holds string ids that point to
 * related content and messages. parseClues turns a case's clue array into a map keyed by clue id,
 * which Mission looks up by id.
 */
package com.belrevik.sherlock.model.clue;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.belrevik.sherlock.util.JsonFields;

import java.util.HashMap;

/**
 * Any of the four strings is null when the source dictionary lacks that key, and the has methods
 * test for exactly that.
 */
public class Clue {
    private String id, contentId, messageId, description;

    public Clue(NSDictionary clueObj) {
        id = JsonFields.getString(clueObj, "id");
        contentId = JsonFields.getString(clueObj, "content_id");
        messageId = JsonFields.getString(clueObj, "message_id");
        description = JsonFields.getString(clueObj, "description");
    }

    /**
     * Elements that are not dictionaries are skipped. If two clues share an id, the later one
     * replaces the earlier in the map. An empty array gives an empty map.
     */
    public static HashMap<String, Clue> parseClues(NSArray casClues) {
        HashMap<String, Clue> hm = new HashMap<>();

        for (int i = 0; i != casClues.count(); i++) {
            NSObject curElt = casClues.objectAtIndex(i);

            if(curElt.getClass().equals(NSDictionary.class)) {
                Clue clue = new Clue((NSDictionary) casClues.objectAtIndex(i));
                hm.put(clue.getId(), clue);
            }

        }

        return hm;
    }

    public String getId() {
        return id;
    }


    public boolean hasContent(){
        return contentId != null;
    }
    public String getContentId() {
        return contentId;
    }


    public String getDescription() {
        return description;
    }


    public String getMessageId() {
        return messageId;
    }

    public boolean hasMessage() {
        return messageId != null;
    }
}
