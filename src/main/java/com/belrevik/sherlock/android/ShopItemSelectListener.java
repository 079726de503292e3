/*
 * The row's tag is cast to Mission and stored in the static CaseCluesFragment.currentCase before
 * the activity is asked to show that screen. A tag that is not a Mission fails the cast.
 */
package com.belrevik.sherlock.android;

import com.belrevik.sherlock.android.list.ItemSelectionListener;
import com.belrevik.sherlock.android.list.ListItem;
import com.belrevik.sherlock.model.clue.Mission;

/**
 * Opens the clues of the case whose row was chosen; each row carries its mission as the tag.
 */
class ShopItemSelectListener implements ItemSelectionListener {
    final CaseListFragment fragment;

    ShopItemSelectListener(CaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(ListItem item) {
        CaseCluesFragment.currentCase = (Mission) item.getTag();
        ((GameActivity) fragment.getActivity()).showScreen(CaseCluesFragment.class);
    }
}
