/*
 * Called from onCreateView after a popup's views are bound, so the caller can fill them.
 */
package com.belrevik.sherlock.android;

public interface PopupListener {
    void onViewCreated(ModalPopupFragment view);

}
