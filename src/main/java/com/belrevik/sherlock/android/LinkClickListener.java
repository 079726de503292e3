/*
 * Opens a fixed URL through the hosting GameActivity when its list item is selected. The item
 * itself is ignored, and the fragment must be attached to a GameActivity.
 */
package com.belrevik.sherlock.android;

import com.belrevik.sherlock.android.list.ItemSelectionListener;
import com.belrevik.sherlock.android.list.ListItem;

class LinkClickListener implements ItemSelectionListener {
    final MoreSherlockFragment fragment;
    final String url;

    LinkClickListener(MoreSherlockFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onItemSelected(ListItem item) {
        ((GameActivity) fragment.getActivity()).openUrl(url);
    }
}
