/*
 * Help screen. It inflates the shared settings layout, gives it the help title and builds a list
 * from R.xml.help_settings. It then binds each of nine help rows to a HelpTopicListener for its
 * ContentType. Selecting a row opens the info modal for that topic through HelpTopicListener,
 * whose close listener shows the main overlay panel.
 */
package com.belrevik.sherlock.android;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.dialog.ContentType;
import com.belrevik.sherlock.android.list.ItemSelectionListener;
import com.belrevik.sherlock.android.list.ItemsBuilder;
import com.belrevik.sherlock.android.list.ListFactory;

public class HelpFragment extends Fragment {
	
	private ItemsBuilder menu;
	
	/**
	 * Each row gets its own listener that holds this fragment and the row's topic.
	 */
	private ItemSelectionListener createTopicListener(ContentType topic) {
		return new HelpTopicListener(this, topic);
	}
	
	private void initViews(View parent) {
		// The list is built from the XML first, because the rows below are looked up in it by id.
		menu = ListFactory.createList(getActivity(), parent, R.id.list, R.xml.help_settings);
		
		menu.getItemById(R.id.help_audio).setListener(createTopicListener(ContentType.AUDIO));
		menu.getItemById(R.id.help_decoder).setListener(createTopicListener(ContentType.DECODER));
		menu.getItemById(R.id.help_finder).setListener(createTopicListener(ContentType.FINDER));
		menu.getItemById(R.id.help_map).setListener(createTopicListener(ContentType.MAP));
		menu.getItemById(R.id.help_mindpalace).setListener(createTopicListener(ContentType.MINDPALACE));
		menu.getItemById(R.id.help_taxi).setListener(createTopicListener(ContentType.TAXI));
		menu.getItemById(R.id.help_travel).setListener(createTopicListener(ContentType.TRAVEL));
		menu.getItemById(R.id.help_tube).setListener(createTopicListener(ContentType.TUBE));
		menu.getItemById(R.id.help_unscramble).setListener(createTopicListener(ContentType.IMAGE_UNSCRAMBLER));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reuses fragment_settings, which supplies the R.id.list container that initViews fills.
		View view = inflater.inflate(R.layout.fragment_settings, container, false);
		ListFactory.setTitle(view, R.string._settings_help_);
		initViews(view);
		return view;
	}
	
}
