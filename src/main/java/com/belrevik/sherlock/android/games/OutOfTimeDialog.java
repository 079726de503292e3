/*
 * Listener for the out-of-time popup that fills in its body and two buttons once the popup view
 * exists; both buttons first remove the popup, then either exit the game or finish the case.
 */
package com.belrevik.sherlock.android.games;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.ModalPopupFragment;
import com.belrevik.sherlock.android.PopupListener;

class OutOfTimeDialog implements PopupListener {

	final AudioUnscramblerFragment							fragment;
	final ModalPopupFragment								dialog;

	OutOfTimeDialog(AudioUnscramblerFragment owner, ModalPopupFragment popup) {
		super();
		fragment = owner;
		dialog = popup;
	}

	@Override
	public void onViewCreated(ModalPopupFragment popup) {
		popup.setBody(R.string._string_out_of_time_)
				.setButtonRes(0, R.string._string_try_again_, new TryAgainClickListener(this))
				.setButtonRes(1, R.string._string_yes_, new ConfirmClickListener(this));
	}

}
