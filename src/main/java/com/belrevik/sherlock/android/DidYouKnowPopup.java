/*
 * Fills a did-you-know popup from the knowledge entry keyed by the stored text. The entry's title
 * and details name string resources, and its image file is looked up under the did-you-know folder
 * of the app assets before it is shown with a single close button.
 */
package com.belrevik.sherlock.android;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.items.ContentSummary;
import com.belrevik.sherlock.util.ResourceUtil;
import com.belrevik.sherlock.util.expansion.ExpansionFiles;

class DidYouKnowPopup implements PopupListener {

	final GameActivity activity;
	final String text;

	DidYouKnowPopup(GameActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void onViewCreated(ModalPopupFragment fragment) {
		// The local text shadows the field: this.text is the lookup key, and text becomes the
		// resolved body.
		String imagePath, text, title;
		ContentSummary content;

		content = GameState.getInstance().getKnowledge(this.text);
		text = ResourceUtil.getStringByName(activity.getBaseContext(), content.getDetails());
		title = ResourceUtil.getStringByName(activity.getBaseContext(), content.getTitle());
		imagePath = "8.0_Didyouknow/" + content.getImageFilename();
		imagePath = ExpansionFiles.findExistingFile(activity.getBaseContext(), "app_assets/" + imagePath);

		fragment.setTitleText(title)
		        .setBodyText(text)
		        .setImage(imagePath)
		        .setButtonRes(0, R.string._string_close_, new DidYouKnowCloseListener(this));
	}

}
