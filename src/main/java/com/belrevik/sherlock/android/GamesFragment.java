/*
 * Shows the cases that can be replayed, grouped by stage. onCreateView inflates the layout and
 * calls loadCases. For stages 1 to 10, loadCases asks getCasesForStage for the levels whose id
 * starts with the stage number and whose last id number does not exceed the mission's stage index.
 * It then adds a header, one replay row per level and a divider, and a stage with no levels gets
 * none of these.
 */
package com.belrevik.sherlock.android;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.list.ItemsBuilder;
import com.belrevik.sherlock.android.list.ListFactory;
import com.belrevik.sherlock.android.list.ListItem;
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.audio.Level;
import com.belrevik.sherlock.model.clue.Mission;
import com.belrevik.sherlock.util.ResourceUtil;

import java.util.ArrayList;

public class GamesFragment extends Fragment {
	View root;

	private void setupTitle() {
		TextView title;

		title = (TextView) root.findViewById(R.id.title);
		title.setTypeface(Typeface.SANS_SERIF);
		title.setText(R.string._btn_menu_games_);
	}

	private void addDivider(ItemsBuilder builder) {
		ListItem div;

		div = new ListItem();
		div.setLayoutId(R.layout.fragment_games_divider);
		builder.addItem(div);
	}

	

	/**
	 * i is the zero-based loop index, so i = 0 gives the header "1. " followed by the title of
	 * case 1.
	 */
	private void addHeader(ItemsBuilder builder, int i) {
		ListItem header;
		int j = i + 1;
		String h = j + ". " + getCaseTitle(j);

		header = new ListItem();
		header.setLayoutId(R.layout.fragment_games_list_itemheader);
		header.setTitle(h);
		header.setDecorator(new GameItemBinder(this, h));

		builder.addItem(header);
	}

	private String getCaseTitle(int j) {
		String title = "";

		// The resource name is built from the case number, for example 3 gives
		// "_case_title_case3_"; a missing resource throws from getStringByName.
		title = getStringByName("_case_title_case" + String.valueOf(j) + "_");
		

		return title;
	}

	private void loadCases() {
		GameListItemClickListener clickListener;
		ArrayList<Level> relevantGames;
		String title;
		Level game;
		ListItem item;
		ItemsBuilder builder;

		builder = ListFactory.createList(getActivity(), root, R.id.list);
		((ListView) root.findViewById(R.id.list)).setDividerHeight(0);
		clickListener = new GameListItemClickListener(this);

		GameState.getInstance().getGamesSorted();
		

		// Stage numbers run from 1 to 10, so getCasesForStage reads missions 0 to 9.
		for (int j = 0; j < 10; j++) {

			// Get unlocked games for this stage
			relevantGames = getCasesForStage(j + 1);

			
			if (relevantGames.size() == 0) {
				continue;
			}
			

			addHeader(builder, j);

			for (int i = 0; i < relevantGames.size(); i++) {
				game = relevantGames.get(i);
				title = ResourceUtil.getStringByName(getActivity().getBaseContext(), game.getTestTitle(getActivity()));

				item = new ListItem();
				
				// Skip the ransom note finder
				if (game.getLevelId().equals("FINDER_CASE_2_CHECK")){
					Log.e("RANSOM NOTE FINDER" ,"skipping ransom note");
				} else {
					
					

					// A type 6 level is skipped when it is not the last in its stage and either
					// the next level is also type 6 under a Chinese locale, or its own id contains
					// "ZH" under any other locale; this rule never skips a stage's last level.
					if (game.getStageType() == 6) {
						// Check only if there is a next one
						if (i < relevantGames.size() - 1) {
							Log.e("Instance Title", game.getLevelId());

							// Get The next one
							Level nextGame = relevantGames.get(i + 1);

							String language = ResourceUtil.getLanguage(this.getActivity().getApplicationContext());

							// Don't show if the next one is also of type 6
							// and the language is Chinese
							boolean showCheck = nextGame.getStageType() == 6 && language.equals("zh");

							// Don't show a Chinese item if the language is
							// not Chinese
							showCheck = showCheck || game.getLevelId().contains("ZH") && !language.equals("zh");

							// Don't show if either of the above conditions is
							// true
							if (showCheck) {
								continue;
							}

						}
					}

					item.setTitle(title);
					item.setValue(getString(R.string._btn_replay_));
					item.setDescriptionColor(Color.parseColor("#BA3186"));
					item.setImage("app_assets/6.0_Menu/iconbtn_pinktransrect_01.png");
					item.setListener(clickListener);
					item.setTag(game);

					builder.addItem(item);
				}
			}

			addDivider(builder);

		}
	}

	private String getStringByName(String s) {
		String packageName = getActivity().getPackageName();

		int resId = getResources().getIdentifier(s, "string", packageName);
		// getIdentifier returns 0 for an unknown name, and that is turned into an exception
		// instead of an invalid id.
		if (resId == 0) {
			throw new RuntimeException("Unknown resource by the name of " + s);
		}
		return getString(resId);
	}

	// First number of the level id, e.g. 2 for "2_1_1_red"
	public int parseFirstNumber(String levelId) {
		String[] parts;

		int number = 0;
		// Example: "2_1_1_red" becomes "2_1_1_" and splits into 2, 1, 1, so 2 is returned; an id
		// with no digits returns 0.
		levelId = levelId.replaceAll("[^0-9_]", "");
		parts = levelId.split("_");
		for (int i = 0; i < parts.length; i++) {
			// Empty parts come from leading or repeated underscores, for example "_3__4" splits
			// into "", "3", "", "4".
			if (parts[i].contains("_") || parts[i].equals("")) {
				continue;
			}
			// A digit run too large for an int makes parseInt throw NumberFormatException.
			number = Integer.parseInt(parts[i].trim());
			// just get the first one
			break;
		}
		return number;
	}

	public ArrayList<Level> getCasesForStage(int i) {
		ArrayList<Level> unlockedLevels;
		Level[] gamesSorted;
		Mission mission;

		// Example: for stage 2 with a mission stage index of 1, "2_1_1_red" is kept and
		// "2_1_2_red" is not, since its last number 2 exceeds 1.
		gamesSorted = GameState.getInstance().getGamesSorted();
		unlockedLevels = new ArrayList<Level>(50);

		// Mission for this stage
		mission = GameState.getInstance().getMissions().get(i - 1);
		// Look over all the games
		for (int j = 0; j != gamesSorted.length; j++) {

			// Add games of this stage whose last number does not exceed the
			// mission's stage index
			if (parseFirstNumber(gamesSorted[j].getLevelId()) == i && parseLastNumber(gamesSorted[j].getLevelId()) <= mission.getStageIndex()) {
				unlockedLevels.add(gamesSorted[j]);
			}
		}

		return unlockedLevels;
	}

	// Last number of the level id, e.g. 1 for "2_1_1_red"
	public int parseLastNumber(String levelId) {
		String[] parts;
		int number;

		number = 0;
		levelId = levelId.replaceAll("[^0-9_]", "");
		parts = levelId.split("_");

		// There is no break here, so each numeric part overwrites number and the last one wins.
		for (int i = 0; i < parts.length; i++) {
			if (parts[i].contains("_") || parts[i].equals("")) {
				continue;
			}
			number = Integer.parseInt(parts[i].trim());
		}

		return number;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		root = inflater.inflate(R.layout.fragment_games, container, false);
		((GameActivity) getActivity()).getMainOverlay().setEnabled(true);

		// root must be set before setupTitle and loadCases, because both look up views in it.
		setupTitle();
		loadCases();

		return root;
	}

}
