/*
 * Lists the game fragment classes from GameClassList, one row per class, titled with the class's
 * simple name and tagged with the class itself. This lets GameClassClickListener open the chosen
 * game with no level selected.
 */
package com.belrevik.sherlock.android.debug;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.games.TimedGameFragment;
import com.belrevik.sherlock.android.list.ItemsBuilder;
import com.belrevik.sherlock.android.list.ListFactory;
import com.belrevik.sherlock.android.list.ListItem;

public class GameListFragment extends Fragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_debug, container, false);
        ItemsBuilder builder = ListFactory.createList(getActivity(), view, R.id.list);

        for (Class<? extends TimedGameFragment> gameClass: new GameClassList(this))
        {
            ListItem item = new ListItem();
            item.setTag(gameClass);
            // getSimpleName drops the package, so AudioUnscramblerFragment.class shows as
            // "AudioUnscramblerFragment".
            item.setTitle(gameClass.getSimpleName());
            // Each row gets its own listener here, but every one holds the same fragment, so all
            // rows behave alike.
            item.setListener(new GameClassClickListener(this));
            builder.addItem(item);
        }

        return view;
    }

}
