/*
 * Handles a tap on a clue row of one mission. The row's tag is the Clue, which goes to
 * GameActivity.handleStage. Then, except for the TENCENT store type, a case-detail analytics event
 * is logged with the mission index, clue id and description.
 */
package com.belrevik.sherlock.android;

import com.belrevik.sherlock.android.list.ItemSelectionListener;
import com.belrevik.sherlock.android.list.ListItem;
import com.belrevik.sherlock.config.StoreFactory;
import com.belrevik.sherlock.model.billing.BillingStore;
import com.belrevik.sherlock.model.clue.Clue;
import com.belrevik.sherlock.model.clue.Mission;
import com.belrevik.sherlock.util.analytics.AnalyticsEvents;

class LoadGameCallback implements ItemSelectionListener {
	final CaseCluesFragment fragment;
	final Mission mission;

	LoadGameCallback(CaseCluesFragment fragment, Mission mission) {
		this.fragment = fragment;
		this.mission = mission;
	}

	@Override
	public void onItemSelected(ListItem item) {
		Clue clue = (Clue) item.getTag();
		((GameActivity) fragment.getActivity()).handleStage(clue);
		
		if (!StoreFactory.getStoreType().equals(BillingStore.TENCENT)) {
			AnalyticsEvents.logCaseDetailViewed(mission.getMissionIndex(), clue.getId(), clue.getDescription());
		}
	}
}
