/*
 * Checks the leaderboard screens against a local LeaderboardServer: the ladder lists the server's
 * players ranked by score, the You screen shows the player's own rank, and without a server a
 * toast asks for an internet connection. The server's address reaches the game through the
 * sherlock.leaderboard.url system property, which the after-method clears.
 */
package com.belrevik.sherlock.android;

import static com.belrevik.sherlock.android.GameHost.click;
import static com.belrevik.sherlock.android.GameHost.fragmentIn;
import static com.belrevik.sherlock.android.GameHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ListView;
import android.widget.TextView;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.util.analytics2.LeaderboardEntry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.LeaderboardServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h640dp-land-mdpi")
public class LeaderboardTest {
    private LeaderboardServer server;

    @After
    public void stop() {
        System.clearProperty("sherlock.leaderboard.url");
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void theLadderShowsRankedPlayersFromTheServerAndYouShowsTheRank() throws Exception {
        server = new LeaderboardServer();
        server.addPlayer("p1", "Irene", 900);
        server.addPlayer("p2", "Moriarty", 400);
        // The property is set before start, so the game reads the local address when it builds the
        // leaderboard.
        System.setProperty("sherlock.leaderboard.url", server.baseUrl());
        GameActivity activity = GameHost.start();
        click(activity, R.id.dialog_button_1);
        activity.showScreen(LeaderboardFragment.class);
        idle(300);
        ListView ladder = (ListView) activity.findViewById(R.id.global_ladder);
        // The ladder fills in the background; the test waits up to 50 rounds for a third row
        // beyond the two players added, since the rows are only checked once it is there.
        for (int wait = 0; wait < 50 && ladder.getItemAtPosition(2) == null; wait++) {
            idle(100);
        }
        LeaderboardEntry first = (LeaderboardEntry) ladder.getItemAtPosition(0);
        assertEquals("Irene", first.name);
        assertNotNull(ladder.getItemAtPosition(2));

        activity.showScreen(YouMenuFragment.class);
        idle(300);
        TextView rank = (TextView) activity.findViewById(R.id.you_leaderboard_rank);
        // The rank text starts with "#" once it has arrived. A rank of #3 puts this player below
        // both scores added to the server.
        for (int wait = 0; wait < 200 && !rank.getText().toString().startsWith("#"); wait++) {
            idle(100);
        }
        assertEquals("#3", rank.getText().toString());
    }

    @Test
    public void withoutTheServerTheLadderAsksForAnInternetConnection() throws Exception {
        GameActivity activity = GameHost.start();
        click(activity, R.id.dialog_button_1);
        activity.showScreen(LeaderboardFragment.class);
        idle(500);
        // No property is set here, so no server answers, and the latest toast must be the
        // need-internet string.
        assertEquals(activity.getString(R.string._string_leaderboard_need_internet_), ShadowToast.getTextOfLatestToast());
    }
}
