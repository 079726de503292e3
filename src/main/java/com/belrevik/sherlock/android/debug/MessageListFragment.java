/*
 * Lists every level from GameState's sorted games, one row each, tagged with its Level. All rows
 * share one MessageClickListener, which starts the chosen level. The test title and description
 * are read with the activity as the Context.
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
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.audio.Level;

public class MessageListFragment extends Fragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_debug, container, false);
        ItemsBuilder builder = ListFactory.createList(getActivity(), view, R.id.list);

        MessageClickListener messageClickListener = new MessageClickListener(this);

        for (Level level: GameState.getInstance().getGamesSorted())
        {
            ListItem listItem = new ListItem();
            listItem.setListener(messageClickListener);
            // A title is the level id, a space and the test title, with the description on a
            // second line. For example, id 3 with test title "Docks" and description "Find the
            // key" reads "3 Docks" above "Find the key".
            listItem.setTitle(level.getLevelId() + " " + level.getTestTitle(getActivity()) + "\n" + level.getDescription(getActivity()));
            listItem.setTag(level);
            builder.addItem(listItem);
        }

        return view;
    }
}
