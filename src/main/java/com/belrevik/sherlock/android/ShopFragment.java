/*
 * onCreateView turns each CaseGroup from the GameActivity's platform helper into a ListItem tagged
 * with that group, and makes this fragment the listener only for rows still for sale.
 * onItemSelected reads the tag back and asks GamePopups to start the purchase. rootView is kept
 * because it is the owner key whose bitmaps BitmapCache releases in onDestroyView.
 */
package com.belrevik.sherlock.android;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.list.ItemSelectionListener;
import com.belrevik.sherlock.android.list.ItemsBuilder;
import com.belrevik.sherlock.android.list.ListFactory;
import com.belrevik.sherlock.android.list.ListItem;
import com.belrevik.sherlock.config.StoreFactory;
import com.belrevik.sherlock.model.billing.BillingStore;
import com.belrevik.sherlock.model.billing.CaseGroup;
import com.belrevik.sherlock.util.BitmapCache;
import com.belrevik.sherlock.util.analytics.AnalyticsEvents;

/**
 * The case packs on sale: one row per case group with its price, or Owned once it is free or
 * bought. Choosing a pack that can be bought starts its purchase through the store.
 */
public class ShopFragment extends Fragment implements ItemSelectionListener {
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_settings, container, false);
		TextView title = (TextView) rootView.findViewById(R.id.title);
		title.setTypeface(Typeface.SANS_SERIF);
		title.setText(R.string._btn_menu_shop_);

		ItemsBuilder list = ListFactory.createList(getActivity(), rootView, R.id.list);
		// Rows appear in the iteration order of the map returned by getCaseGroups.
		for (CaseGroup group : ((GameActivity) getActivity()).getPlatformHelper().getCaseGroups().values()) {
			ListItem item = new ListItem();
			item.setTitle(group.getTitle());
			item.setDescription(group.getDescription());
			item.setIcon("app_assets/3.0_cases/" + group.getThumb());
			// Owned rows get the green image and no listener, so tapping them does nothing; the
			// rest show the price label with the pink image.
			if (group.isFreeOrPurchased()) {
				item.setValue(getText(R.string._string_owned_).toString());
				item.setImage("app_assets/6.0_Menu/iconbtn_greenrect_01.png");
			} else {
				item.setValue(group.getPriceLabel());
				item.setImage("app_assets/6.0_Menu/iconbtn_pinktransrect_01.png");
				item.setListener(this);
			}
			item.setTag(group);
			list.addItem(item);
		}
		// The store-viewed event is logged each time the view is created, except for the TENCENT
		// store.
		if (!StoreFactory.getStoreType().equals(BillingStore.TENCENT)) {
			AnalyticsEvents.logIapStoreViewed();
		}
		return rootView;
	}

	@Override
	public void onItemSelected(ListItem item) {
		CaseGroup group = (CaseGroup) item.getTag();
		GameActivity activity = (GameActivity) getActivity();
		// canPurchase is checked again at tap time, and a false result means the tap is ignored.
		if (activity.getPlatformHelper().canPurchase(group)) {
			GamePopups.purchaseProduct(activity, group);
		}
	}

	@Override
	public void onDestroyView() {
		BitmapCache.getInstance().releaseOwner(rootView);
		super.onDestroyView();
	}
}
