/*
 * List selection handler for the case clues screen: any selected item opens the content registered
 * as sherlock_intro through the owning activity.
 */
package com.belrevik.sherlock.android;

import com.belrevik.sherlock.android.list.ItemSelectionListener;
import com.belrevik.sherlock.android.list.ListItem;
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.items.ContentItem;

class IntroListener implements ItemSelectionListener
{
  final CaseCluesFragment owner;
  
  IntroListener(CaseCluesFragment fragment)
  {
    owner = fragment;
  }
  
  @Override
  public void onItemSelected(ListItem item)
  {
    // The selected item is ignored, and the cast requires the host activity to be a GameActivity.
    ContentItem intro = GameState.getInstance().getContent("sherlock_intro");
    ((GameActivity)owner.getActivity()).showContent(intro);
  }
}
