/*
 * Fills the case-complete popup when its view exists. The current mission's reward is added to the
 * score and a time bonus to the mission's points, and progress is saved. The text then shows the
 * completion message, the reward and the points.
 */
package com.belrevik.sherlock.android;

import android.content.Context;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.clue.Mission;
import com.belrevik.sherlock.util.ResourceUtil;

final class CaseCompletePopup implements PopupListener {

	final GameActivity activity;

	CaseCompletePopup(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onViewCreated(ModalPopupFragment fragment) {
		String text;
		GameState state;
		Mission mission;
		Context context;
		double timeBonus;

		state = GameState.getInstance();
		mission = state.getCurrentMission();
		activity.getMainOverlay().setEnabled(false);

		state.addScore(mission.getReward());

		// Example: a par time of 20 and a bonus count of 5 give (20 - 5) * 11 = 165 bonus points;
		// a result of zero or below adds nothing.
		timeBonus = (mission.getParTimeSeconds() - mission.getBonusCount()) * 11d;

		if (timeBonus > 0) {
			mission.addPoints((int) timeBonus);
		}

		GameState.getInstance().saveProgress();

		context = activity.getBaseContext();
		text = ResourceUtil.getStringByName(context, mission.getCompletionMessage()) + "\n\n";
		text += ResourceUtil.getStringByName(context, "_case_reward_") + " £" + mission.getReward();
		text += "\n\n" + ResourceUtil.getStringByName(context, "_case_score_") + " " + mission.getPoints();

		fragment.setTitle(R.string._case_complete_).setBodyText(text);

		// When canReachStage(0) is true the popup gets a plain OK button; otherwise it gets a
		// start-next-case button that moves the state on.
		if (state.canReachStage(0)) {
			fragment.setButtonRes(0, R.string._string_ok_, new CaseCompleteOkListener(this));
		} else {
			fragment.setButtonRes(0, R.string._case_start_next_, new CaseCompleteNextListener(this, state));
		}
	}

}
