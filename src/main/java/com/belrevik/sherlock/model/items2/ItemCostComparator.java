/*
 * ItemCostComparator orders items by ascending cost for ItemManager.getSortedItems.
 */
package com.belrevik.sherlock.model.items2;

import java.util.Comparator;

class ItemCostComparator implements Comparator {
    final ItemManager owner;
    /**
     * Create a new instance
     */
    ItemCostComparator(ItemManager owner) {
        this.owner = owner;
    }

    /**
     * The result is negative when a is cheaper, for example 50 - 200 = -150.
     */
    public int compareCosts(Item2 a, Item2 b){
        return a.getCost() - b.getCost();
    }
    @Override
    public int compare(Object a, Object b) {
        return compareCosts((Item2)a, (Item2)b);
    }
}
