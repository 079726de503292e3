/*
 * A list item that switches between on and off with each click, shows the matching string as its
 * value and then does the normal ListItem click.
 */
package com.belrevik.sherlock.android.list;

import android.content.res.Resources;

import com.belrevik.sherlock.R;

public class ToggleListItem extends ListItem
{
	private boolean enabled;
	private Resources resources;
	
	@Override
	public void performClick()
	{
		// Switch to the opposite state
		setState( resources, !enabled);
		super.performClick();
	}
	
	public void setState( final Resources resources, final boolean enabled )
	{
		this.enabled = enabled;
		// Resources are kept for performClick, so setState must run once before any click.
		this.resources = resources;
		setValue( enabled ? resources.getString(R.string._string_on_): resources.getString(R.string._string_off_) );	
	}
}
