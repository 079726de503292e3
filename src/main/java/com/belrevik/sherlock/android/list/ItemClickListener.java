/*
 * Sends a tap on a list row to the ListItem at that position, which then runs its own click logic.
 */
package com.belrevik.sherlock.android.list;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener 
{
	@Override
	public void	 onItemClick	(AdapterView<?> parent, View view, int position, long id)
	{
		final ListItem li = (ListItem)parent.getItemAtPosition(position);
		li.performClick();
	}
}
