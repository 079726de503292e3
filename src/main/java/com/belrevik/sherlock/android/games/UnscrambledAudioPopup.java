/*
 * Fills the success popup shown after audio is unscrambled: a fixed body text and one continue
 * button. The button's listener receives both this popup and the modal fragment so it can remove
 * that fragment.
 */
package com.belrevik.sherlock.android.games;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.ModalPopupFragment;
import com.belrevik.sherlock.android.PopupListener;

class UnscrambledAudioPopup implements PopupListener {

    final AudioUnscramblerFragment owner;

    UnscrambledAudioPopup(AudioUnscramblerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onViewCreated(ModalPopupFragment modalPopupFragment) {
        modalPopupFragment.setBody(R.string._string_unscrambled_audio_successfully_).setButtonRes(0, R.string._string_continue_, new UnscrambledContinueListener(this, modalPopupFragment));
    }
}
