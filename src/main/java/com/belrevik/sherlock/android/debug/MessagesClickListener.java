/*
 * Handles the debug menu's messages entry by asking the hosting GameActivity to show
 * ClueListFragment; the selected item is not read.
 */
package com.belrevik.sherlock.android.debug;

import com.belrevik.sherlock.android.GameActivity;
import com.belrevik.sherlock.android.list.ItemSelectionListener;
import com.belrevik.sherlock.android.list.ListItem;

class MessagesClickListener implements ItemSelectionListener
{
    final DebugMenuFragment fragment;

    MessagesClickListener(DebugMenuFragment f)
    {
        fragment = f;
    }

    @Override
    public void onItemSelected(ListItem item)
    {
        ((GameActivity) fragment.getActivity()).showScreen(ClueListFragment.class);
    }
}
