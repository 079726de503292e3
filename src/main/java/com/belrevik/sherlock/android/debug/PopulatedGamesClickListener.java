package com.belrevik.sherlock.android.debug;

import com.belrevik.sherlock.android.GameActivity;
import com.belrevik.sherlock.android.list.ItemSelectionListener;
import com.belrevik.sherlock.android.list.ListItem;

/**
 * Menu action that opens MessageListFragment, the level list that starts games with their intro.
 */
class PopulatedGamesClickListener implements ItemSelectionListener
{
    final DebugMenuFragment fragment;

    PopulatedGamesClickListener(DebugMenuFragment f)
    {
        fragment = f;
    }

    /**
     * The fragment's activity is cast to GameActivity, so any other host throws
     * ClassCastException.
     */
    @Override
    public void onItemSelected(ListItem item)
    {
        ((GameActivity) fragment.getActivity()).showScreen(MessageListFragment.class);
    }
}
