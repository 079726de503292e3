/*
 * Builds the case screen for the mission held in currentCase, which must be set before the view is
 * created because every bind step reads it without a null check. onCreateView inflates the layout
 * first, since each bind step looks up its views under rootView. It then fills the stats panel,
 * the title and the clue list, and finally installs the overlay back button and the pending
 * screen. onDestroyView undoes that navigation setup, but only while the activity and its overlay
 * still exist.
 */
package com.belrevik.sherlock.android;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.list.ItemsBuilder;
import com.belrevik.sherlock.android.list.ListFactory;
import com.belrevik.sherlock.android.list.ListItem;
import com.belrevik.sherlock.model.clue.Clue;
import com.belrevik.sherlock.model.clue.Mission;
import com.belrevik.sherlock.model.clue.MissionStage;
import com.belrevik.sherlock.model.mission.stages.MessageMissionStage;
import com.belrevik.sherlock.model.messages.MessageManager;
import com.belrevik.sherlock.util.BitmapCache;
import com.belrevik.sherlock.util.ResourceUtil;

public class CaseCluesFragment extends Fragment {

	/**
	 * Static, so this one slot is shared by all fragment instances; each new view reads whatever
	 * mission it holds at that moment.
	 */
	public static Mission currentCase;
	private View rootView;

	private void setupNavigation() {
		((GameActivity) getActivity()).getMainOverlay().setTopRightBackButton(
				true, new MenuNavigateListener(this));
		((GameActivity) getActivity()).setPendingScreen(CaseListFragment.class);
	}

	/**
	 * The description row is always the first list entry, and its content comes from
	 * ClueViewBinder rather than from fields set on the item.
	 */
	private void addCaseDescription(ItemsBuilder itemsBuilder, Mission mission) {
		ListItem item = new ListItem();
		item.setLayoutId(R.layout.sherlock_generic_list_casedesc_item);
		item.setDecorator(new ClueViewBinder(this, mission));
		itemsBuilder.addItem(item);
	}

	private void bindTitle() {
		TextView title = (TextView) rootView.findViewById(R.id.title);
		title.setText(R.string._title_cases_);
		title.setTypeface(Typeface.SANS_SERIF);
	}

	private void populateClueList() {
		ItemsBuilder mListItemsBuilder = ListFactory.createList(getActivity(),
				rootView, R.id.list);
		Mission mission = currentCase;

		addCaseDescription(mListItemsBuilder, mission);

		// One listener instance is shared by every clue row; each row carries its own Clue as the
		// tag.
		LoadGameCallback listener = new LoadGameCallback(this, mission);

		// Add the introduction message when the mission index is zero.
		if (mission.getMissionIndex() == 0) {
			// The intro row sits between the description and the clues, and it gets its own
			// IntroListener instead of the shared clue listener.
			ListItem item = new ListItem();
			item.setTitle(getString(R.string._clue_description_message_intro_));
			item.setValue(ResourceUtil.getStringByName(getActivity()
					.getBaseContext(), "_string_view_"));
			item.setDescriptionColor(getResources().getColor(
					R.color.generic_button_text_colour_pink));
			item.setImage("app_assets/6.0_Menu/iconbtn_pinktransrect_01.png");
			item.setListener(new IntroListener(this));
			mListItemsBuilder.addItem(item);
		}

		// Add the stages before the current one.
		for (int i = 0; i != mission.getStageIndex()
				&& i != mission.getStages().size(); ++i) {
			// The loop stops at the stage index or at the stage count, whichever comes first. With
			// stage index 3 and five stages, only stages 0 to 2 are listed; a stage index past the
			// end lists every stage.
			MissionStage stage = (MissionStage) mission.getStages().get(i);

			// Don't provide an option for instruction messages.
			if (stage instanceof MessageMissionStage) {
				// Only message stages whose message type is exactly instructions are dropped; the
				// result of getMessage is used directly, so every message id must resolve.
				String messageId = ((MessageMissionStage) stage).getMessageId();
				if (MessageManager.getInstance().getMessage(messageId)
						.getType().equals("instructions")) {
					continue;
				}
			}
			// A stage without sub-stages adds no row; otherwise each sub-stage name is looked up
			// as a clue and becomes one row.
			if (stage.hasSubStages()) {
				for (String subStage : stage.getSubStages()) {
					Clue clue = mission.getClue(subStage);
					ListItem item = new ListItem();
					item.setListener(listener);
					// The clue description is a string resource name that is resolved at runtime,
					// not literal text.
					item.setTitle(ResourceUtil.getStringByName(getActivity()
							.getBaseContext(), clue.getDescription()));
					item.setValue(ResourceUtil.getStringByName(getActivity()
							.getBaseContext(), "_string_view_"));
					item.setDescriptionColor(getResources().getColor(
							R.color.generic_button_text_colour_pink));
					item.setImage("app_assets/6.0_Menu/iconbtn_pinktransrect_01.png");
					item.setTag(clue);
					mListItemsBuilder.addItem(item);
				}
			}
		}
	}

	private void bindStats() {
		Mission mission = currentCase;

		// The completion label is rewritten only at the end of the mission; otherwise it keeps the
		// text from the layout.
		if (mission.isAtEnd()) {
			TextView complete_label = (TextView) rootView
					.findViewById(R.id.case_clues_completion_label);
			complete_label.setTypeface(Typeface.SANS_SERIF);
			complete_label.setText(R.string._string_complete_);
		}

		TextView time_label = (TextView) rootView
				.findViewById(R.id.case_clues_time_label);
		time_label.setTypeface(Typeface.SANS_SERIF);
		// A best time above zero is shown to two decimals, so 12.5 becomes 12.50; otherwise the
		// bonus count is shown in the same format.
		time_label
				.setText(String
						.format("%.2f",
								mission.getBestTime() > 0 ? mission
										.getBestTime() : mission
										.getBonusCount()));

		TextView points_label = (TextView) rootView
				.findViewById(R.id.case_clues_points_label);
		points_label.setTypeface(Typeface.SANS_SERIF);
		// At the end the maximum points are shown in place of the points earned.
		points_label
				.setText(""
						+ (mission.isAtEnd() ? mission.getMaxPoints() : mission
								.getPoints()));

		final Button button = (Button) rootView
				.findViewById(R.id.case_clues_continue_button);
		button.setTypeface(Typeface.SANS_SERIF);

		Bitmap buttonImage = BitmapCache.getInstance().loadBitmap(
				"app_assets/6.0_Menu/iconbtn_pinktransrect_01.png");

		BitmapCache.getInstance().setButtonBackground(button, buttonImage);

		// Only a finished mission changes the caption to replay; the click listener is attached in
		// both cases.
		if (mission.isAtEnd()) {
			button.setText(R.string._btn_replay_);
		}
		button.setOnClickListener(new ContinueClickListener(this, mission));

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_caseclues, container,
				false);

		bindStats();
		bindTitle();
		populateClueList();
		setupNavigation();

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		GameActivity gameActivity = ((GameActivity) this.getActivity());
		// By this point the activity may already be detached or the overlay gone, so both are
		// checked before the back button and the pending action are cleared.
		if (gameActivity != null) {
			MainOverlayFragment mainOverlay = gameActivity.getMainOverlay();
			if (mainOverlay != null) {
				mainOverlay.hideTopRightBack();
				gameActivity.clearPendingAction();
			}
		}
	}

}
