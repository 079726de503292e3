/*
 * On a tap in the mission stage list, asks the hosting GameActivity to show the map screen and
 * then passes the row's MissionStage to completeMission, in that order.
 */
package com.belrevik.sherlock.android.debug;

import com.belrevik.sherlock.android.GameActivity;
import com.belrevik.sherlock.android.list.ItemSelectionListener;
import com.belrevik.sherlock.android.list.ListItem;
import com.belrevik.sherlock.android.map.MapFragment;
import com.belrevik.sherlock.model.clue.MissionStage;

class MissionClickListener implements ItemSelectionListener
{
    final MissionListFragment fragment;

    MissionClickListener(MissionListFragment f)
    {
        fragment = f;
    }

    @Override
    public void onItemSelected(ListItem item)
    {
        GameActivity gameActivity = ((GameActivity)fragment.getActivity());
        gameActivity.showScreen(MapFragment.class);
        // The tag is the MissionStage that MissionListFragment attached to this row.
        gameActivity.completeMission((MissionStage)item.getTag());
    }
}
