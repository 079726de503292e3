/*
 * Starts the level stored in a tapped row of the sorted level list, through the hosting
 * GameActivity's startGameWithIntro with the flag set to true.
 */
package com.belrevik.sherlock.android.debug;

import com.belrevik.sherlock.android.GameActivity;
import com.belrevik.sherlock.android.list.ItemSelectionListener;
import com.belrevik.sherlock.android.list.ListItem;
import com.belrevik.sherlock.model.audio.Level;

class MessageClickListener implements ItemSelectionListener
{
    final MessageListFragment fragment;

    MessageClickListener(MessageListFragment f)
    {
        fragment = f;
    }

    @Override
    public void onItemSelected(ListItem item)
    {
        // The tag is the Level that MessageListFragment attached to this row.
        Level level = (Level)item.getTag();
        ((GameActivity)fragment.getActivity()).startGameWithIntro(level, true);
    }
}
