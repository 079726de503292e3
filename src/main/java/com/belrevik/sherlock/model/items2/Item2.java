/*
 * Item2 is an inventory item defined by a property-list dictionary, holding its fixed properties
 * and a mutable owned count. ItemManager stores one per item id and reads the count through
 * isOwned and canHoldMore.
 */
package com.belrevik.sherlock.model.items2;

import com.dd.plist.NSDictionary;
import com.belrevik.sherlock.util.JsonFields;

public class Item2 {
    private String id, name, description, mapIcon;
    private int maximumHoldable;
    private int cost;
    private boolean consumable;
    /**
     * count is not read from the data, so it starts at 0 and the item starts unowned.
     */
    private int count;


    public Item2(NSDictionary itemObj, String id) {
        this.id  = id;
        name = JsonFields.getString(itemObj, "name");
        mapIcon = JsonFields.getString(itemObj, "map_icon");
        description = JsonFields.getString(itemObj, "description");
        consumable = JsonFields.getBoolean(itemObj, "consumable");
        maximumHoldable = JsonFields.getInt(itemObj, "maximum_holdable");
        cost = JsonFields.getInt(itemObj, "cost");
    }

    public String getId() {
        return id;
    }

    public int getCost() {
        return cost;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public boolean isOwned() {
        return count > 0;
    }

    public boolean canHoldMore(){
        return count < maximumHoldable;
    }

    /**
     * No cap is applied here, unlike addOne.
     */
    public void setCount(int count){
        this.count = count;
    }
    public int getCount() {
        return count;
    }

    /**
     * Once count reaches maximumHoldable the call does nothing. For example, with a maximum of 1,
     * a second call leaves count at 1.
     */
    public void addOne(){
        if(canHoldMore()){
            this.count++;
        }
    }
}
