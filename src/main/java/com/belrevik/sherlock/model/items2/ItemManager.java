/*
 * ItemManager loads all item definitions from the "items" resource into a map keyed by item id. It
 * applies owned items to game values such as image scale, wind bonus and cost discount. current()
 * returns the shared instance held by GameState, and useItem adds to an item's count.
 */
package com.belrevik.sherlock.model.items2;

import android.content.Context;

import com.dd.plist.NSDictionary;
import com.belrevik.sherlock.config.StoreFactory;
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.audio.Level;
import com.belrevik.sherlock.model.billing.BillingStore;
import com.belrevik.sherlock.util.analytics.AnalyticsEvents;
import com.belrevik.sherlock.util.secure.SecureResources;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

public class ItemManager {
    private HashMap<String, Item2> items;
    /**
     * Only dictionary values become items, and any failure while reading is rethrown unchecked.
     */
    public ItemManager(Context context) {
        items = new HashMap<>();
        try {
            NSDictionary itemsObj = (NSDictionary) SecureResources.parseResource(context, "items");
            for(String key : itemsObj.allKeys()) {
                if (itemsObj.get(key).getClass().equals(NSDictionary.class)) {
                    Item2 item = new Item2((NSDictionary)itemsObj.get(key), key);
                    items.put(key, item);
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static ItemManager current(){
        return GameState.getInstance().getInventory();
    }

    /**
     * The result is truncated to an int, so magnitude 100 becomes 131.
     */
    public int enlargeForLens(int magnitude){
        return hasItem("ITEM_MAGNIFYING_LENS") ? (int)(magnitude * 1.3125) : magnitude;
    }

    /**
     * The base bonus of 15 percent applies to stage types 3 to 6, but only when the matching
     * primary item is owned, and each type's secondary item adds 10. For example, type 3 with
     * deerstalker and toolbox gives 25, so wind 40 becomes 40 + 1000 / 100 = 50. With only the
     * toolbox, the bonus is 10.
     */
    public int applyToolBonus(Level level, int wind){
        int bonus = 15;
        switch (level.getStageType()){
            case 3:
                bonus = hasItem("ITEM_DEERSTALKER") ? bonus : 0;
                bonus = hasItem("ITEM_TOOLBOX") ? bonus + 10 : bonus;
                break;
            case 4:
                bonus = hasItem("ITEM_HEADPHONES") ? bonus : 0;
                bonus = hasItem("ITEM_USB") ? bonus + 10 : bonus;
                break;
            case 5:
                bonus = hasItem("ITEM_PICTURE_FRAME") ? bonus : 0;
                bonus = hasItem("ITEM_USB") ? bonus + 10 : bonus;
                break;
            case 6:
                bonus = hasItem("ITEM_TORCH") ? bonus : 0;
                bonus = hasItem("ITEM_TOOLBOX") ? bonus + 10 : bonus;
                break;
            default:
                bonus = 0;
                break;
        }

        return (bonus == 0) ? wind : wind + (bonus * wind) / 100;
    }

    /**
     * An id that is not in the map counts as not owned.
     */
    public boolean hasItem(String item){
        return !items.containsKey(item) ? false : items.get(item).isOwned();
    }

    /**
     * The result is truncated, so a cost of 99 becomes 74.
     */
    public int applyTrainerDiscount(int cost){
        return hasItem("ITEM_TRAINERS") ? (int)(cost * 0.75) : cost;
    }

    public Collection<Item2> getItems(){
        return items.values();
    }

    /**
     * An unknown id does nothing. A known item at its holding limit is not increased, but the
     * pickup is still logged.
     */
    public void useItem(String item){
        if(items.containsKey(item)){
            Item2 i = items.get(item);
            i.addOne();
            if(!StoreFactory.getStoreType().equals(BillingStore.TENCENT)) {
                AnalyticsEvents.logInventoryPickup(GameState.getInstance().getCurrentIndex(), i);
            }
        }

    }

    public Collection<Item2> getSortedItems(){
        ArrayList<Item2> listItems = new ArrayList<>(items.values());
        Collections.sort(listItems, new ItemCostComparator(this));
        return listItems;
    }

    // Uses the "_big" image variant when the magnifying lens is owned.
    public String imageNameForLens(String normal){
        int dotIndex = normal.lastIndexOf(".");
        String root = normal.substring(0, dotIndex);
        String ext = "." + normal.substring(dotIndex + 1);

        String bigger = root + "_big" + ext;
        return hasItem("ITEM_MAGNIFYING_LENS") ? bigger : normal;
    }
}
