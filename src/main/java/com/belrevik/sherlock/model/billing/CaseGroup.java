/*
 * Holds one purchasable group of cases. ProductCatalog fills name, case numbers, thumb, index and
 * the free flag. setProductDetails later fills title, description, price and currency from the
 * store, and markPurchased sets purchased.
 */
package com.belrevik.sherlock.model.billing;

import java.util.ArrayList;

public class CaseGroup {
    public String getTitle() {
        return title;
    }

    public String getPriceLabel() {
        // Before store details arrive both parts are empty, giving a single space; "0.99" and
        // "USD" give "0.99 USD".
        return price + " " + currency;
    }

    public String getDescription() {
        return description;
    }

    String title = "";

    String price = "";

    String description = "";
    String currency= "";

    boolean free = true;
    boolean purchased = false;

    ArrayList<Integer> caseNumbers;

    String name;

    public String thumb;
    int index;
    public ArrayList<Integer> getCaseNumbers() {
        return caseNumbers;
    }

    public boolean isFreeOrPurchased() {
        return free || purchased;
    }

    public String getName() {
        return name;
    }

    public String getThumb(){
        return thumb;
    }


}
