/*
 * Lists every item from the current ItemManager in its sorted order. Each row shows a localised
 * name and description and a price in pounds, and the header shows the player's credit. Tapping a
 * row opens a purchase popup through InventoryItemClickListener. While the screen is shown, the
 * overlay's top-right back button leads to YouMenuFragment, which is also set as the pending
 * screen. onDestroyView hides that button and clears the pending action.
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
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.items2.Item2;
import com.belrevik.sherlock.model.items2.ItemManager;
import com.belrevik.sherlock.util.ResourceUtil;

public class InventoryFragment extends Fragment {
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_inventory, container, false);
		
		updateHeader();
		populateItems();
		setupBackButton();
		
		return rootView;
	}
	
	private void setupBackButton() {
		final GameActivity activity = (GameActivity) getActivity();
		activity.getMainOverlay().setTopRightBackButton(true, new ReturnToGameClickListener(this, activity));
		
		activity.setPendingScreen(YouMenuFragment.class);
	}
	
	private void populateItems() {
		ItemsBuilder list = ListFactory.createList(this.getActivity(), rootView, R.id.list);

		ItemSelectionListener clickListener = new InventoryItemClickListener(this);

		for (Item2 item : ItemManager.current().getSortedItems()) {
			ListItem listItem = new ListItem();
			// getName and getDescription hold resource names, which are looked up as strings
			// through the activity's base context.
			String title = ResourceUtil.getStringByName(getActivity().getBaseContext(), item.getName());
			listItem.setTitle(title);
			String description = ResourceUtil.getStringByName(getActivity().getBaseContext(), item.getDescription());
			listItem.setDescription(description);
			listItem.setExtraInfo("\u00A3"+item.getCost());
			// The buy or owned label depends only on canHoldMore; whether the player can pay is
			// checked later, in the purchase popup.
			if (item.canHoldMore()) {
				listItem.setValue(getText(R.string._string_buy_).toString());
				listItem.setImage("app_assets/6.0_Menu/iconbtn_pinktransrect_01.png");
				listItem.setDecorator(new PinkButtonStyler(this));
			} else {
				listItem.setValue(getText(R.string._string_owned_).toString());
				listItem.setImage("app_assets/6.0_Menu/iconbtn_greenrect_01.png");
				listItem.setDecorator(new WhiteButtonStyler(this));
			}
			// The item is stored as the row's tag so the click listener can get it back.
			listItem.setTag(item);
			listItem.setListener(clickListener);
			list.addItem(listItem);
		}
	}
	
	/**
	 * PurchaseConfirmClickListener calls this after a successful purchase; it asks the activity to
	 * show InventoryFragment.
	 */
	final void closeInventory() {
		((GameActivity)getActivity()).showScreen(InventoryFragment.class);
	}
		
	private void updateHeader() {
		TextView titleLabel = (TextView) rootView.findViewById(R.id.title);
		titleLabel.setTypeface(Typeface.SANS_SERIF);
		titleLabel.setText(R.string._title_inventory_);
		
		TextView currentCreditLabel = (TextView) rootView.findViewById(R.id.current_credit_label);
		currentCreditLabel.setTypeface(Typeface.SANS_SERIF);
		currentCreditLabel.setText(" \u00A3"+GameState.getInstance().getScore());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		((GameActivity)getActivity()).getMainOverlay().hideTopRightBack();
		
		((GameActivity)getActivity()).clearPendingAction();	
	}
}
