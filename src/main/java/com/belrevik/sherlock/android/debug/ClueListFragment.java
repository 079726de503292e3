/*
 * Builds a debug list with one row per message from MessageManager, titled by the message's id and
 * text and tagged with the Message itself. Every row shares one ClueClickListener, which reads the
 * tag back when a row is chosen.
 */
package com.belrevik.sherlock.android.debug;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.list.ItemsBuilder;
import com.belrevik.sherlock.android.list.ListFactory;
import com.belrevik.sherlock.android.list.ListItem;
import com.belrevik.sherlock.model.messages.Message;
import com.belrevik.sherlock.model.messages.MessageManager;

public class ClueListFragment extends Fragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_debug, container, false);
        ItemsBuilder builder = ListFactory.createList(getActivity(), view, R.id.list);

        // One instance is enough for all rows because the listener keeps only this fragment and
        // takes the message from the tapped row's tag.
        ClueClickListener clueClickListener = new ClueClickListener(this);
        ListItem listItem;

        for (Message message : MessageManager.getInstance().getAllMessages())
        {
            listItem = new ListItem();
            listItem.setListener(clueClickListener);
            // A message whose id is 7 and whose text is "Meet at dawn" gets the title "7: Meet at
            // dawn".
            listItem.setTitle(message.getId() + ": " + message.getText());
            listItem.setTag(message);
            builder.addItem(listItem);
        }

        return view;
    }
}
