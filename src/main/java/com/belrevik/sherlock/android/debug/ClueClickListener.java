/*
 * Handles a tap on a message row in the clue list. It makes the row's Message current in the
 * shared MessageManager singleton, then shows a new MapFragment in the large fragment slot of the
 * hosting GameActivity.
 */
package com.belrevik.sherlock.android.debug;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.GameActivity;
import com.belrevik.sherlock.android.list.ItemSelectionListener;
import com.belrevik.sherlock.android.list.ListItem;
import com.belrevik.sherlock.android.map.MapFragment;
import com.belrevik.sherlock.model.messages.Message;
import com.belrevik.sherlock.model.messages.MessageManager;

class ClueClickListener implements ItemSelectionListener
{
    final ClueListFragment fragment;

    ClueClickListener(ClueListFragment f)
    {
        fragment = f;
    }

    @Override
    public void onItemSelected(ListItem item)
    {
        // The cast holds because ClueListFragment tags each row with its Message.
        Message message = (Message)item.getTag();
        MessageManager.getInstance().setCurrent(message);

        MapFragment mapFragment = new MapFragment();
        mapFragment.setShowAllMarkers(false);
        ((GameActivity) fragment.getActivity()).
                showFragment(mapFragment, R.id.fragment_large);
    }
}
