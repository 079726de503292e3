/*
 * Opens a game screen from the debug game list. The tapped row's tag holds a Fragment class, and
 * the hosting GameActivity clears its current level before showing a screen of that class.
 */
package com.belrevik.sherlock.android.debug;

import android.support.v4.app.Fragment;

import com.belrevik.sherlock.android.GameActivity;
import com.belrevik.sherlock.android.list.ItemSelectionListener;
import com.belrevik.sherlock.android.list.ListItem;
import com.belrevik.sherlock.model.audio.Level;

class GameClassClickListener implements ItemSelectionListener
{
    final GameListFragment fragment;

    GameClassClickListener(GameListFragment f)
    {
        fragment = f;
    }

    @Override
    public void onItemSelected(ListItem item)
    {
        // This unchecked cast holds because GameListFragment tags each row with a class taken from
        // GameClassList.
        Class<? extends Fragment> gameClass =
                (Class<? extends Fragment>)item.getTag();

        GameActivity gameActivity = (GameActivity)fragment.getActivity();
        // start the game screen without any level selected
        gameActivity.setCurrentGame((Level)null);
        gameActivity.showScreen(gameClass);
    }
}
