/*
 * Callback that a ListItem calls from performClick, just before it refreshes its adapter.
 */
package com.belrevik.sherlock.android.list;

public interface ItemSelectionListener
{
	public void onItemSelected(ListItem item);
}
