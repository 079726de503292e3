/*
 * onCreateView inflates the same fragment_settings layout the shop uses, fills its list from an
 * XML item resource and binds a LinkClickListener with a fixed URL to each item by id. It also
 * registers SettingsFragment as the host's pending screen, and onDestroyView clears the pending
 * action, so both calls need the host to be a GameActivity.
 */
package com.belrevik.sherlock.android;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.list.ItemSelectionListener;
import com.belrevik.sherlock.android.list.ItemsBuilder;
import com.belrevik.sherlock.android.list.ListFactory;

/**
 * Lists external links; each item opens its URL through the hosting GameActivity.
 */
public class MoreSherlockFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        ListFactory.setTitle(view, R.string._title_more_sherlock_);

        setupLinks(view);

        ((GameActivity) getActivity()).setPendingScreen(SettingsFragment.class);

        return view;
    }

    /**
     * Each call builds a separate LinkClickListener bound to this fragment and one URL.
     */
    private ItemSelectionListener linkAction(String url) {
        return new LinkClickListener(this, url);
    }

    private void setupLinks(View view) {
        // Items come from the more_sherlock XML, and each id below is looked up in that list.
        ItemsBuilder builder = ListFactory.createList(getActivity(), view, R.id.list, R.xml.more_sherlock);

        builder.getItemById(R.id.more_dvd).setListener(linkAction("https://www.jbhifi.com.au/?q=sherlock"));
        builder.getItemById(R.id.more_behind_scenes).setListener(linkAction("http://www.fansite.example/"));
        builder.getItemById(R.id.more_facebook).setListener(linkAction("https://www.facebook.com/ExampleShowPage"));
        builder.getItemById(R.id.more_sherlockology).setListener(linkAction("http://www.fansite.example/"));
        builder.getItemById(R.id.more_microsite).setListener(linkAction("http://www.microsite.example/"));

    }

    @Override
    public void onDestroyView() {
        // super runs first, and the pending action is cleared afterwards through the activity,
        // which is still attached during onDestroyView.
        super.onDestroyView();
        ((GameActivity) getActivity()).clearPendingAction();
    }
}
