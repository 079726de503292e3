/*
 * Sets every mission in GameState to skippable, then confirms with a long toast.
 */
package com.belrevik.sherlock.android.debug;

import android.widget.Toast;

import com.belrevik.sherlock.android.list.ItemSelectionListener;
import com.belrevik.sherlock.android.list.ListItem;
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.clue.Mission;

class UnlockAllClickListener implements ItemSelectionListener
{
    final DebugMenuFragment fragment;

    UnlockAllClickListener(DebugMenuFragment f)
    {
        fragment = f;
    }

    @Override
    public void onItemSelected(ListItem item)
    {
        for (Mission mission : GameState.getInstance().getMissions())
        {
            // Only the skippable flag is set here; the other debug screens decide locked or
            // unlocked by isPlayable, which is a separate method.
            mission.setSkippable(true);
        }

        Toast
                .makeText(fragment.getActivity(), "All Missions Unlocked", Toast.LENGTH_LONG)
                .show();
    }
}
