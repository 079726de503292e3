/*
 * Fills the inventory purchase popup once its view is created. If the player can afford the item
 * and does not own it, the popup asks for confirmation with No and Yes buttons. Otherwise it shows
 * a single OK button with either the already-owned text or the shop error text. The button
 * listeners get the item, the activity and the popup through this object.
 */
package com.belrevik.sherlock.android;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.items2.Item2;
import com.belrevik.sherlock.util.ResourceUtil;

class ItemPurchaseDialogCallback implements PopupListener {
	final InventoryItemClickListener parent;
	final Item2 selectedItem;
	final GameActivity activity;
	final ModalPopupFragment dialog;

	ItemPurchaseDialogCallback(InventoryItemClickListener parent, Item2 selectedItem, GameActivity activity, ModalPopupFragment dialog) {
		this.parent = parent;
		this.selectedItem = selectedItem;
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onViewCreated(ModalPopupFragment dialog) {
		if(GameState.getInstance().canAfford(selectedItem) && !selectedItem.isOwned()) {
			dialog
				.setBodyText(parent.fragment.getText(R.string._inventory_purchase_confirm_)+" "+ResourceUtil.getStringByName(parent.fragment.getActivity().getBaseContext(), selectedItem.getName())+"?")
				.setButtonRes(0, R.string._string_no_, new PurchaseCancelClickListener(this))
				.setButtonRes(1, R.string._string_yes_, new PurchaseConfirmClickListener(this));
		} else {
			// Ownership is checked first, so an owned item shows the already-owned text even when
			// the player can afford it.
			String bodyMessage = "";
			if(selectedItem.isOwned()) {
				bodyMessage += parent.fragment.getText(R.string._inventory_shop_already_own_);
			} else {
				bodyMessage += parent.fragment.getText(R.string._inventory_shop_error_);
			}
			dialog
				.setBodyText(bodyMessage)
				.setButtonRes(0, R.string._string_ok_, new DialogOkClickListener(this));
		}
	}
}
