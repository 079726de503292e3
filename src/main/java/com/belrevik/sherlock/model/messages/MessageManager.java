/*
 * MessageManager loads every message from the "messages" resource into a map keyed by message id
 * and tracks one current message. It is a singleton: init must run before getInstance, which
 * returns null until then.
 */
package com.belrevik.sherlock.model.messages;

import android.content.Context;

import com.dd.plist.NSDictionary;
import com.belrevik.sherlock.util.secure.SecureResources;

import java.util.Collection;
import java.util.HashMap;

public class MessageManager {
    private static MessageManager instance;

    private HashMap<String, Message> messages;
    private Message current;

    /**
     * Only dictionary values become messages. Failures inside the loop are rethrown unchecked,
     * while a failure in parseResource happens before the try.
     */
    public MessageManager(final Context context) {
        NSDictionary allMessages = (NSDictionary) SecureResources.parseResource(context
                , "messages");
        messages = new HashMap<>();
        try {
            for (String key : allMessages.allKeys()) {
                if (allMessages.get(key).getClass().equals(NSDictionary.class)) {
                    NSDictionary messageObj = (NSDictionary) allMessages.get(key);
                    Message m = new Message(messageObj, key);

                    messages.put(key, m);
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static MessageManager getInstance() {
        return MessageManager.instance;
    }

    /**
     * Each call replaces the instance and reloads the resource, which drops any current message.
     */
    public static void init(Context context){
        instance = new MessageManager(context);
    }

    public Message getMessage(String messageId) {
        return messages.get(messageId);
    }

    public void setCurrent(Message message) {
        current = message;
    }

    public Collection<Message> getAllMessages(){
        return messages.values();
    }

    /**
     * An unknown id sets current to null, so hasCurrent then reports false.
     */
    public void setCurrentById(String id) {setCurrent(getMessage(id));}

    public boolean hasCurrent(){
        return current != null;
    }

    public Message getCurrent() {
        return current;
    }

    public void clearCurrent(){
        current = null;
    }
}
