/*
 * Opens an info popup for the tapped inventory row. It gives the popup an
 * ItemPurchaseDialogCallback holding the row's Item2, the activity and the popup, so the text and
 * buttons can be filled once the popup view exists.
 */
package com.belrevik.sherlock.android;

import com.belrevik.sherlock.android.list.ItemSelectionListener;
import com.belrevik.sherlock.android.list.ListItem;
import com.belrevik.sherlock.model.items2.Item2;

class InventoryItemClickListener implements ItemSelectionListener {
	final InventoryFragment fragment;

	InventoryItemClickListener(InventoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(ListItem item) {
		final Item2 selectedItem = (Item2) item.getTag();
		
		GameActivity activity = (GameActivity) fragment.getActivity();
		ModalPopupFragment dialog = activity.createInfoPopup();
		dialog.setListener(new ItemPurchaseDialogCallback(this, selectedItem, activity, dialog));
	}
}
