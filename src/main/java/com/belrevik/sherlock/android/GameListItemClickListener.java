/*
 * Starts the selected replay game. The list item's tag holds the Level that loadCases stored, and
 * the fragment's activity, which must be a GameActivity, launches it with its intro.
 */
package com.belrevik.sherlock.android;

import com.belrevik.sherlock.android.list.ItemSelectionListener;
import com.belrevik.sherlock.android.list.ListItem;
import com.belrevik.sherlock.model.audio.Level;

class GameListItemClickListener implements ItemSelectionListener {

	final GamesFragment fragment;

	GameListItemClickListener(GamesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(ListItem item) {
		Level game;
		GameActivity activity;

		game = (Level) item.getTag();

		activity = (GameActivity) fragment.getActivity();
		activity.startGameWithIntro(game, true);
	}

}
