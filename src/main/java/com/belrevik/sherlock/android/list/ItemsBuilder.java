/*
 * Collects the ListItems behind one list, in a list shared by reference with a ListItemAdapter,
 * and can fill it from an XML resource made of link and boolean elements. setResources and
 * setAdapter must be called before loadXml, because parsing reads strings and colors and attaches
 * the adapter to each item. Items added with an id can later be looked up or removed, and removal
 * refreshes the adapter.
 */
package com.belrevik.sherlock.android.list;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.SparseArray;

import com.belrevik.sherlock.R;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

public class ItemsBuilder
{
	/**
	 * ListFactory gives this same list instance to the adapter, so items added here appear after
	 * the next refresh.
	 */
	private ArrayList<ListItem> items = new ArrayList<ListItem>();
	/**
	 * Only items added with an id are indexed here; addItem(ListItem) leaves this map unchanged.
	 */
	private SparseArray<ListItem> itemsById = new SparseArray<ListItem>();
	private ListItem currentItem;
	private Resources resources;
	private ListItemAdapter adapter;
	
	private void parseItem(XmlResourceParser parser)
	{
		// A boolean element becomes a toggle and a link becomes a plain item; any other tag,
		// including the root, is skipped.
		if(parser.getName().equals("boolean"))
		{
			currentItem = (ListItem)new ToggleListItem();	// ToggleListItem will be default off
			((ToggleListItem)currentItem).setState(resources,false );
		}
		else if(parser.getName().equals("link"))
			currentItem = new ListItem();
		else
			return;
		
		// Both id and title must be resource references. A missing one throws, which loadXml
		// catches; parsing stops there, and items added before it are kept.
		final int idId = parser.getAttributeResourceValue(null, "id", -1);
		if(idId == -1)
			throw new RuntimeException("Unknown attribute for 'id' in " + parser.toString());
		
		final int titleId = parser.getAttributeResourceValue(null, "title", -1);
		if(titleId == -1)
			throw new RuntimeException("Unknown attribute for 'title' in " + parser.toString());
		

		// A link with no value attribute shows the generic view string, while a toggle keeps the
		// on/off text from setState.
		final int valueId = parser.getAttributeResourceValue(null, "value", -1);
		if(valueId != -1)
			currentItem.setValue(resources.getString(valueId));
		else if(!parser.getName().equals("boolean"))
			currentItem.setValue(resources.getString(R.string._string_view_));
		
		currentItem.setAdapter(adapter);
		// The title resource id is stored as the index, which ListItemAdapter shows as text when
		// no title string is set.
		currentItem.setIndex(titleId);
		currentItem.setDescriptionColor( resources.getColor(R.color.generic_button_text_colour_pink) );
		currentItem.setImage("app_assets/6.0_Menu/iconbtn_pinktransrect_01.png");
		        
		addItem(idId, currentItem);
	}

	public ItemsBuilder loadXml(int resourceId)
	{
		final XmlResourceParser parser = resources.getXml(resourceId);
		try
		{
			int eventType = parser.next();
			currentItem = null;
		
			while(eventType != XmlPullParser.END_DOCUMENT)
			{
				if(eventType == XmlPullParser.START_TAG)
					parseItem(parser);
			
				eventType = parser.next();
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		finally
		{
			parser.close();
		}
		return this;
	}
	

	public ItemsBuilder setResources(Resources resources)
	{
		this.resources = resources;
		return this;
	}
			
	public ItemsBuilder setAdapter(ListItemAdapter adapter)
	{
		this.adapter = adapter;
		return this;
	}
	
	
	public ArrayList<ListItem> getItems()
	{
		return items;
	}

	
	public void addItem(int id, ListItem item)
	{
		items.add(item);
		itemsById.put(id, item);
	}
	
	public void addItem(ListItem item)
	{
		items.add(item);	
	}	
	
	public ListItem getItemById( int id )
	{
		return itemsById.get(id);
	}
	
	public void notifyAdapter()
	{
		adapter.notifyDataSetChanged();
	}
	public void removeItem(int id)
	{
		ListItem item = getItemById(id);
		items.remove( item );
		itemsById.remove( id );
	
		notifyAdapter();		
	}
	
}
