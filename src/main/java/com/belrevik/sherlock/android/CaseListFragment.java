/*
 * Builds the case list screen: it inflates the layout, sets the title, and fills a list with one
 * header row followed by one tappable row per mission the player has reached. Every mission row
 * shares one select listener and carries its Mission as a tag. Bitmaps loaded for this view are
 * released by owner when the view is destroyed.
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
import com.belrevik.sherlock.android.list.ItemsBuilder;
import com.belrevik.sherlock.android.list.ListFactory;
import com.belrevik.sherlock.android.list.ListItem;
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.clue.Mission;
import com.belrevik.sherlock.util.BitmapCache;
import com.belrevik.sherlock.util.ResourceUtil;

public class CaseListFragment extends Fragment {
    private View rootView;
    private ItemsBuilder caseList;

    private void setupTitle() {
        TextView title = (TextView)rootView.findViewById(R.id.title);
        title.setTypeface(Typeface.SANS_SERIF);
        title.setText(R.string._title_cases_);
    }

    /**
     * Adds only the unlock-info header row; it runs before the mission loop, so the header is
     * added to the list first.
     */
    private void setupCaseList(ItemsBuilder list) {
        //create header
        ListItem header = new ListItem();
        header.setLayoutId(R.layout.sherlock_case_unlock_info);
        header.setDecorator(new ClueLabelStyler(this));

        list.addItem(header);
    }

    private void populateCases() {
        caseList = ListFactory.createList(getActivity(), rootView, R.id.list);
        setupCaseList(caseList);

        ShopItemSelectListener itemSelectedListener = new ShopItemSelectListener(this);

        // Stops after the furthest reached index, inclusive, or at the end of the mission list,
        // whichever comes first. For example, furthest index 2 with 5 missions shows missions 0 to
        // 2, while furthest index 7 with 5 missions stops at 5 and never reads past the list.
        for (int missionIndex = 0; missionIndex <= GameState.getInstance().getFurthestIndex() &&
                                   missionIndex != GameState.getInstance().getMissions().size(); ++missionIndex) {
            Mission mission = (Mission)GameState.getInstance().getMissions().get(missionIndex);
            ListItem item = new ListItem();
            item.setListener(itemSelectedListener);
            // Titles are numbered from 1, so index 0 becomes "1. " followed by the resource string
            // named by the mission's title.
            item.setTitle((missionIndex+1) + ". " +
                            ResourceUtil.getStringByName(getActivity().getBaseContext(), mission.getTitle()));
            item.setValue(mission.getProgressText());
            item.setIcon("app_assets/3.0_cases/" + mission.getThumbnail());
            item.setImage("app_assets/6.0_Menu/iconbtn_greenrect_01.png");
            item.setTag(mission);
            item.setDecorator(new WhiteButtonStyler(this));

            caseList.addItem(item);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cases, container, false);

        setupTitle();
        populateCases();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        BitmapCache.getInstance().releaseOwner(rootView);
        super.onDestroyView();
    }
}
