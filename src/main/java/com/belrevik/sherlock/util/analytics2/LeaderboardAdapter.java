package com.belrevik.sherlock.util.analytics2;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrevik.sherlock.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * <p>Backs leaderboard lists with a cache of entries keyed by position, held in a {@link LinkedHashMap}. The list reports
 * {@link Integer#MAX_VALUE} items; positions without a cached entry show a loading row.</p>
 */

public class LeaderboardAdapter
extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Keys are zero-based list positions. Positions with no entry render as loading rows.
     */
    protected LinkedHashMap<Integer, LeaderboardEntry> entries = new LinkedHashMap<Integer, LeaderboardEntry>();

    public LeaderboardAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the entries at their ranks and redraws.
     */
    public void addEntries(ArrayList<LeaderboardEntry> received) {
        for (LeaderboardEntry entry : received) {
            entries.put(entry.rank, entry);
        }
        notifyDataSetChanged();
    }

    /**
     * Drops all cached entries outside <code>[position - 50, position + nVisible + 50]</code> and notifies observers if any were dropped.
     */
    public void trimCache(int position, int nVisible) {
        // Worked example: position 120 with 10 visible keeps keys 70..180 and drops the rest.
        final int cacheRadius = 50;
        int min = Math.max(0, position - cacheRadius);
        int max = position + cacheRadius + nVisible;
        ArrayList<Integer> toDelete = new ArrayList<Integer>(cacheRadius);
        // Keys are gathered first and removed afterwards, because removing while iterating
        // keySet() would throw ConcurrentModificationException.
        for (Integer n : entries.keySet()) {
            if (n < min || n > max) {
                toDelete.add(n);
            }
        }
        for (Integer n : toDelete) {
            entries.remove(n);
        }
        // Observers are notified only when something was dropped, which avoids needless redraws.
        if (toDelete.size() > 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * Returns true if all entries in the supplied range are recorded in the {@link LinkedHashMap} store
     */
    public boolean isRangeLoaded(int startPosition, int n) {
        // A range with n <= 0 counts as loaded.
        for (int i = startPosition; i < startPosition + n; i++) {
            if (entries.get(i) == null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getCount() {
        // The list reports no end, so scrolling is never capped; unloaded positions show
        // placeholders.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int i) {
        return entries.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Row views are inflated and their holder is built only when no recycled view is supplied.
        if (view == null) {
            view = inflater.inflate(R.layout.sherlock_ladder_item, null);
            final ViewHolder holder = new ViewHolder(this);
            holder.rankView = (TextView) view.findViewById(R.id.leaderboard_rank);
            holder.rankView.setTypeface(Typeface.SANS_SERIF);
            holder.nameView = (TextView) view.findViewById(R.id.leaderboard_name);
            holder.nameView.setTypeface(Typeface.SANS_SERIF);
            holder.scoreView = (TextView) view.findViewById(R.id.leaderboard_score);
            holder.scoreView.setTypeface(Typeface.SANS_SERIF);
            view.setTag(holder);
        }

        final ViewHolder holder = (ViewHolder) view.getTag();
        final LeaderboardEntry e = (LeaderboardEntry) getItem(i);
        // A placeholder row shows the 1-based position number with the loading text.
        if (e == null) {
            holder.rankView.setText(String.valueOf(i + 1));
            holder.nameView.setText(R.string._string_loading_);
            holder.scoreView.setText("");
        }
        else {
            // Ranks are stored zero-based and shown 1-based.
            holder.rankView.setText(String.valueOf(e.rank + 1));
            holder.nameView.setText(e.name);
            holder.scoreView.setText(String.valueOf(e.score));
        }
        return view;
    }
}
