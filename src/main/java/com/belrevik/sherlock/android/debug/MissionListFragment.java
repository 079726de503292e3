/*
 * Lists every stage of every mission in GameState, one row each, tagged with its MissionStage for
 * MissionClickListener. Each title names the mission and stage by one-based position and stage
 * class. It adds the game id for game stages and the sub stages under a CLUE_ID label. A LOCKED
 * mark and a red background flag unplayable missions, and the message id is added for message
 * stages.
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
import com.belrevik.sherlock.model.clue.Mission;
import com.belrevik.sherlock.model.clue.MissionStage;
import com.belrevik.sherlock.model.mission.stages.GameMissionStage;
import com.belrevik.sherlock.model.mission.stages.MessageMissionStage;

public class MissionListFragment extends Fragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_debug, container, false);
        ItemsBuilder builder = ListFactory.createList(getActivity(), view, R.id.list);

        MissionClickListener clickListener = new MissionClickListener(this);

        // The missions list is fetched from GameState again on each pass and on each lookup rather
        // than being held in a local.
        for (int i = 0; i != GameState.getInstance().getMissions().size(); i++)
        {
            Mission mission = GameState.getInstance().getMissions().get(i);
            for (int o = 0; o != mission.getStages().size(); o++)
            {
                MissionStage stage = mission.getStages().get(o);
                ListItem listItem = new ListItem();
                listItem.setListener(clickListener);
                // Indexes start at zero, so the third stage of the second mission is titled
                // "Mission 2.3".
                String title = "Mission " + (i + 1) + "." + (o + 1) + ": " + stage.getClass().getSimpleName() + " ";

                if (stage instanceof GameMissionStage)
                {
                    // The space here follows the trailing space above, so two spaces sit before
                    // the game id, which is looked up with the key "default".
                    title += " " + ((GameMissionStage) stage).getGameId("default");
                }

                // Locking is decided per mission, so every stage row of an unplayable mission gets
                // the LOCKED mark and the #ffaaaa background.
                if (!mission.isPlayable())
                {
                    title += " LOCKED!";
                    listItem.setBackgroundColor("#ffaaaa");
                }
                // getSubStages is joined through its string form, after a line break.
                title += "\nCLUE_ID: " + stage.getSubStages();

                if (stage instanceof MessageMissionStage)
                {
                    title += " ... MESSAGE_ID: " + ((MessageMissionStage)stage).getMessageId();
                }

                listItem.setTitle(title);
                listItem.setTag(stage);
                builder.addItem(listItem);
            }
        }

        return view;
    }
}
