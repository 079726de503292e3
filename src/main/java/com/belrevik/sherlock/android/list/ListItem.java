/*
 * Holds the data for one list row: its text, colors, icon and image asset paths, an optional
 * decorator and a selection listener. ListItemAdapter reads these to fill either the generic row
 * layout or a custom one. performClick calls the listener and then refreshes the adapter, so an
 * adapter must be set before any click on an item that has a listener.
 */
package com.belrevik.sherlock.android.list;

import android.util.Log;

public class ListItem
{

	private String value;
	/**
	 * Holds a string resource id (ItemsBuilder stores the title id here), which the adapter shows
	 * when no title is set.
	 */
	public int index;
	private ItemSelectionListener listener;
	private ViewDecorator decorator;
	private String description;
	private String extraInfo;
	/**
	 * Boxed so that null can mean no color set, in which case the adapter leaves the view's own
	 * color as it is.
	 */
	private Integer descriptionColor;
	private Integer valueColor;
	private String icon;
	private String image;
	private String title;
	/**
	 * A color string passed to Color.parseColor, such as "#FF0000".
	 */
	private String backgroundColor;
	private boolean highlighted = false;		// When set, a custom layout is filled in like the generic item
	private int layoutId = 0;							// 0 is generic list item 
	private ListItemAdapter adapter;
	private Object tag;

	
	public void performClick()
	{
		// Without a listener, the click only writes a debug log and the adapter is not refreshed.
		if( listener != null)
		{
			listener.onItemSelected(this);
			refresh();
		}
		else
		{
			Log.d(getClass().getSimpleName(), "No listener assigned to generic list item");
		}
	}

	public void setIndex(int value)
	{
		this.index = value;	
	}

	public void setAdapter(ListItemAdapter adapter)
	{
		this.adapter = adapter;	
	}

	public void setDecorator(ViewDecorator decorator)
	{
		this.decorator = decorator;	
	}

	public void setListener(ItemSelectionListener listener)
	{
		this.listener = listener;	
	}
	
	public void setTag(Object tag)
	{
		this.tag = tag;	
	}
	
	public void setTitle(final String title)
	{
		this.title = title;	
	}
	
	public void setHighlighted(boolean value)
	{
		this.highlighted = value;	
	}

	/**
	 * Needs an adapter; ItemsBuilder and ListItemAdapter.getItem both set one.
	 */
	protected void refresh()
	{
		adapter.notifyDataSetChanged();
	}
	
	public String getValue()
	{
		return value;
	}
	
	public void setValue(String value)
	{
		this.value = value;
	}
	
	public void setDescription(final String description)
	{
		this.description = description;
	}	

	public void setExtraInfo(final String extraInfo)
	{
		this.extraInfo = extraInfo;
	}		

	public void setLayoutId(final int layoutId)
	{
		this.layoutId = layoutId;
	}	
	
	public void setDescriptionColor(final int descriptionColor)
	{
		this.descriptionColor = descriptionColor;
	}

	public void setValueColor(final int valueColor)
	{
		this.valueColor = valueColor;
	}	
	
	public void setIcon(final String icon)
	{
		this.icon = icon;
	}	
	
	public void setImage(final String image)
	{
		this.image = image;
	}		
	
	public int getLayoutId()
	{
		return layoutId;
	}

	public int getIndex()
	{
		return index;
	}
	
	public void setBackgroundColor(final String backgroundColor)
	{
		this.backgroundColor = backgroundColor;
	}	
	
	public ViewDecorator getDecorator()
	{
		return decorator;
	}
	public String getTitle()
	{
		return title;
	}
	public String getDescription()
	{
		return description;
	}
	public String getExtraInfo()
	{
		return extraInfo;
	}	
	
	public Integer getDescriptionColor()
	{
		return descriptionColor;
	}	
	
	public String getIcon()
	{
		return icon;
	}	
	
	public String getImage()
	{
		return image;
	}
	
	public String getBackgroundColor()
	{
		return backgroundColor;
	}
	
	public boolean isHighlighted()
	{
		return highlighted;
	}
	
	public Object getTag()
	{
		return tag;
	}
	
	public Integer getValueColor()
	{
		return valueColor;
	}	
}
