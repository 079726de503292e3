/*
 * Handles the debug menu's games entry by asking the hosting GameActivity to show
 * GameListFragment; the selected item is not read.
 */
package com.belrevik.sherlock.android.debug;

import com.belrevik.sherlock.android.GameActivity;
import com.belrevik.sherlock.android.list.ItemSelectionListener;
import com.belrevik.sherlock.android.list.ListItem;

class JustGamesClickListener implements ItemSelectionListener
{
    final DebugMenuFragment fragment;

    JustGamesClickListener(DebugMenuFragment f)
    {
        fragment = f;
    }

    @Override
    public void onItemSelected(ListItem item)
    {
        ((GameActivity) fragment.getActivity()).
                showScreen(GameListFragment.class);
    }
}
