/*
 * Hook that lets an item change its newly inflated row view.
 */
package com.belrevik.sherlock.android.list;

import android.view.View;

public interface ViewDecorator
{
	public void decorate( View view ); 
}
