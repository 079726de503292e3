/*
 * Yes button of the out-of-time popup: it removes the popup, then finishes the case through the
 * owning fragment.
 */
package com.belrevik.sherlock.android.games;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

	final OutOfTimeDialog	outer;

	ConfirmClickListener(OutOfTimeDialog dialog) {
		super();
		outer = dialog;
	}

	@Override
	public void onClick(View view) {
		outer.fragment.getGameActivity().removeFragment(outer.dialog);
		outer.fragment.finishCase();
	}
}
