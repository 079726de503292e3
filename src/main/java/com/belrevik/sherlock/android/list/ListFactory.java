/*
 * Connects a ListView in a layout to a new ListItemAdapter and ItemsBuilder, then returns the
 * builder so items can be added. The builder and the adapter share one item list, and taps on rows
 * go to ItemClickListener. The four-argument form also loads static items from an XML resource
 * after the wiring is done.
 */
package com.belrevik.sherlock.android.list;

import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belrevik.sherlock.R;

public class ListFactory
{
	public static ItemsBuilder createList( FragmentActivity activity, View layout, final int listResourceId )
	{
		final ListItemAdapter listAdapter = new ListItemAdapter(activity, layout);
		final ItemsBuilder itemsBuilder = new ItemsBuilder().setAdapter( listAdapter ).setResources(activity.getResources());
		listAdapter.setItems(itemsBuilder.getItems());	// Update adapter to the items builder list
		final ListView x =(ListView)layout.findViewById( listResourceId );
		
		x.setAdapter(listAdapter);
		x.setOnItemClickListener(new ItemClickListener());
		return itemsBuilder;
		
	}		
	
	public static ItemsBuilder createList(FragmentActivity activity, View layout, final int listResourceId, final int staticItemsResourceId)
	{
		final ItemsBuilder itemsBuilder = createList(activity, layout, listResourceId);
		itemsBuilder.loadXml(staticItemsResourceId);	
		return itemsBuilder;
	}

	public static void setTitle(View layout, final int stringId)
	{
		final TextView titleView = (TextView)layout.findViewById( R.id.title );
		titleView.setText( stringId );
	 	// Uses the platform sans-serif face, the same one the rows use.
	 	titleView.setTypeface(Typeface.SANS_SERIF);
	}
}
