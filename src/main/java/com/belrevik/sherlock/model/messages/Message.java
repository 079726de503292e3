/*
 * Built from one plist dictionary entry and the key it was stored under. The constructor copies
 * eight string values through JsonFields.getString into final fields, and the getters only return
 * them. pages and the resource names stay raw strings, so splitting them and looking them up fall
 * to the caller.
 */
package com.belrevik.sherlock.model.messages;

import com.dd.plist.NSDictionary;
import com.belrevik.sherlock.util.JsonFields;

/**
 * A message from a character: a chat head on the map that opens a dialogue, a call or a set of
 * instruction pages. The resource key is its id; an underscore in the id marks a call.
 */
public class Message {
    private final String id;
    /**
     * The fields map to the dictionary keys type, title, text, text_resource, chat_head,
     * content_id, pages and clue_id. The id is never read from the dictionary.
     */
    private final String type, title, text, textResourceName, chatHead, contentId, pages, clueId;

    public Message(NSDictionary data, String id) {
        this.id = id;
        type = JsonFields.getString(data, "type");
        title = JsonFields.getString(data, "title");
        text = JsonFields.getString(data, "text");
        textResourceName = JsonFields.getString(data, "text_resource");
        chatHead = JsonFields.getString(data, "chat_head");
        contentId = JsonFields.getString(data, "content_id");
        pages = JsonFields.getString(data, "pages");
        clueId = JsonFields.getString(data, "clue_id");
    }

    public String getId() {
        return id;
    }

    /**
     * "instructions" for a set of instruction pages, otherwise "dialogue".
     */
    public String getType() {
        return type;
    }

    /**
     * A string-resource name, or null.
     */
    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    /**
     * The string-resource name of the body, also the label of the map alert.
     */
    public String getTextResourceName() {
        return textResourceName;
    }

    /**
     * An image file name under app_assets/chat_heads/.
     */
    public String getChatHead() {
        return chatHead;
    }

    public String getContentId() {
        return contentId;
    }

    /**
     * Instruction page names separated by commas or spaces.
     */
    public String getPages() {
        return pages;
    }

    /**
     * Null and empty clue_id both mean no clue. getClueId returns the raw value either way, so
     * callers test hasClue first.
     */
    public boolean hasClue() {
        return clueId != null && !clueId.equals("");
    }

    public String getClueId() {
        return clueId;
    }
}
