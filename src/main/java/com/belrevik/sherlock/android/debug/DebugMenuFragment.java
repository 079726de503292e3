/*
 * Shows the debug menu from the menu_debug XML resource and wires its six entries to listeners.
 * Those listeners open the game, level, message and mission stage screens, or report and unlock
 * missions. The menu is built only when GameState says the intro is skipped.
 */
package com.belrevik.sherlock.android.debug;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.GameActivity;
import com.belrevik.sherlock.android.list.ItemsBuilder;
import com.belrevik.sherlock.android.list.ListFactory;
import com.belrevik.sherlock.android.list.ListItem;
import com.belrevik.sherlock.model.GameState;

public class DebugMenuFragment extends Fragment
{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_debug, container, false);
        // If the intro is not skipped, this returns the bare inflated layout: no list is built, no
        // listeners are set and the status overlay is left as it was.
        if (!GameState.getInstance().isSkipIntro())
        {
            return view;
        }

        ItemsBuilder builder = ListFactory.createList(getActivity(), view, R.id.list, R.xml.menu_debug);

        ((GameActivity)getActivity()).getMainOverlay().setStatusVisible(true);

        ListItem item;
        // Each listener is given this fragment so that, on selection, it can reach the hosting
        // GameActivity or use it as the Context for a toast.
        item = builder.getItemById(R.id.just_games_list);
        item.setListener(new JustGamesClickListener(this));

        item = builder.getItemById(R.id.populated_games_list);
        item.setListener(new PopulatedGamesClickListener(this));

        item = builder.getItemById(R.id.messages_list);
        item.setListener(new MessagesClickListener(this));

        item = builder.getItemById(R.id.mission_stages_list);
        item.setListener(new MissionStagesClickListener(this));

        item = builder.getItemById(R.id.show_unlocked);
        item.setListener(new ShowUnlockedClickListener(this));

        item = builder.getItemById(R.id.unlock_all_missions);
        item.setListener(new UnlockAllClickListener(this));

        return view;
    }

}
