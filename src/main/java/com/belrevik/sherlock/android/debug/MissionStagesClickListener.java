package com.belrevik.sherlock.android.debug;

import com.belrevik.sherlock.android.GameActivity;
import com.belrevik.sherlock.android.list.ItemSelectionListener;
import com.belrevik.sherlock.android.list.ListItem;

/**
 * Menu action that opens MissionListFragment, which has one row per stage of every mission.
 */
class MissionStagesClickListener implements ItemSelectionListener
{
    final DebugMenuFragment fragment;

    MissionStagesClickListener(DebugMenuFragment f)
    {
        fragment = f;
    }

    /**
     * Uses the same GameActivity cast as the other menu actions.
     */
    @Override
    public void onItemSelected(ListItem item)
    {
        ((GameActivity) fragment.getActivity()).showScreen(MissionListFragment.class);
    }
}
