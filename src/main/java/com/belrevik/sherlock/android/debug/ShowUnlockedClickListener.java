/*
 * Shows a long toast that splits GameState's missions by isPlayable into a list of locked mission
 * indexes and a list of unlocked ones.
 */
package com.belrevik.sherlock.android.debug;

import android.widget.Toast;

import com.belrevik.sherlock.android.list.ItemSelectionListener;
import com.belrevik.sherlock.android.list.ListItem;
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.clue.Mission;

class ShowUnlockedClickListener implements ItemSelectionListener
{
    final DebugMenuFragment fragment;

    ShowUnlockedClickListener(DebugMenuFragment f)
    {
        fragment = f;
    }

    @Override
    public void onItemSelected(ListItem item)
    {
        // Both strings start as bare labels and grow by appending. For example, with missions 1
        // and 2 playable and mission 3 not, the toast reads "Locked: 3 " above "Unlocked: 1 2 ". A
        // group with no missions shows only its label.
        String locked = "Locked: ";
        String unlocked = "\nUnlocked: ";

        for (Mission mission : GameState.getInstance().getMissions())
        {
            String num = mission.getMissionIndex() + " ";

            if (mission.isPlayable())
            {
                unlocked += num;
            }
            else
            {
                locked += num;
            }
        }

        Toast
                .makeText(fragment.getActivity(), locked + unlocked, Toast.LENGTH_LONG)
                .show();
    }
}
