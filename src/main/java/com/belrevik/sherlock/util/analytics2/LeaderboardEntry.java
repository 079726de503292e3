/*
 * One ladder row from a reply. rank is 0-based, since the adapter shows rank + 1, and toString
 * prints it unchanged.
 */
package com.belrevik.sherlock.util.analytics2;

public class LeaderboardEntry {
    public int rank, score;
    public String name;

    @Override
    public String toString() {
        return "#" + rank + " " + name + " " + score;
    }
}
