/*
 * A fixed list of three timed game fragment classes, added in the constructor. GameListFragment
 * iterates it directly and turns each class into a row, keeping this order.
 */
package com.belrevik.sherlock.android.debug;

import com.belrevik.sherlock.android.games.AudioUnscramblerFragment;
import com.belrevik.sherlock.android.games.CocosGameFragment;
import com.belrevik.sherlock.android.games.TimedGameFragment;
import com.belrevik.sherlock.android.games.finder.FinderGameFragment;

import java.util.ArrayList;

class GameClassList extends ArrayList<Class<? extends TimedGameFragment>>
{
    final GameListFragment fragment;

    GameClassList(GameListFragment gameListFragment)
    {
        fragment = gameListFragment;
        add(AudioUnscramblerFragment.class);
        add(FinderGameFragment.class);
        add(CocosGameFragment.class);
    }
}
