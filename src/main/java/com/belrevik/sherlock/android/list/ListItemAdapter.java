/*
 * Turns a list of ListItems into row views for a ListView. Each getView call inflates a new row
 * from either the generic layout or the item's own layout and runs the item's decorator. It then
 * fills the generic fields only when the layout is generic or the item is highlighted. Items get
 * this adapter attached when they are fetched, so their clicks can refresh the list. setItems must
 * be called before the list asks for a count.
 */
package com.belrevik.sherlock.android.list;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.util.BitmapCache;

import java.util.ArrayList;

public class ListItemAdapter extends BaseAdapter
{
	/**
	 * Shared with ItemsBuilder; a position is an index into this list, and getItemId returns that
	 * index unchanged.
	 */
	private ArrayList<ListItem> items;
	private final LayoutInflater inflater;
	private final View parentView;
	
	public ListItemAdapter(final Activity context, final View parentView)
	{
		if(context == null)
			throw new RuntimeException("activity is null yo");
		
		this.parentView = parentView;
		this.inflater =
			(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	
	public void setItems(ArrayList<ListItem> items)
	{
		this.items = items;	
	}
	
	public int getCount()
	{
		return items.size();
	}
	

	public Object getItem(int position)
	{
		final ListItem li =  items.get(position);
		// Attaching the adapter here lets items added without one still refresh the list after a
		// click.
		li.setAdapter( this );
		return li;	
	}
	public long getItemId(int position)
	{
		return position;
	}

	
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ListItem item = (ListItem)getItem(position);
		
		
    View lv;
	// Layout id 0 selects the generic row; any other value is inflated as the item's own layout.
	if( item.getLayoutId() == 0 ) 
		lv = inflater.inflate(R.layout.sherlock_generic_list_item, null);
	else
	 lv = inflater.inflate( item.getLayoutId(), null);
		
		// The decorator runs before the fields below are filled in, so anything it sets on those
		// views can be overwritten.
		if(item.getDecorator() != null)
			item.getDecorator().decorate( lv );

		// A custom layout is filled in here only when highlighted, and it must then contain the
		// same view ids as the generic row.
		if( item.getLayoutId() == 0 || item.isHighlighted() )
		{
			final TextView x = (TextView)lv.findViewById( R.id.sherlock_generic_list_item_title );
		 	x.setTypeface(Typeface.SANS_SERIF);
		 	
		 	 // Set background colour
		 	 if( item.getBackgroundColor()!= null ) 
		 	 	lv.setBackgroundColor(Color.parseColor(item.getBackgroundColor()));
		 	 
		 	// With no title, the index is used as a string resource id, which for items built from
		 	// XML is the title resource.
		 	final String t = item.getTitle();
			if( t != null)
				x.setText(t);
			else
				x.setText(item.getIndex() ); 
	
			final TextView v = (TextView)lv.findViewById( R.id.sherlock_generic_list_item_value );
			v.setText( item.getValue() );
		 	v.setTypeface(Typeface.SANS_SERIF);
			
			  // Set value colour
			 if( item.getValueColor() != null )		
			 	v.setTextColor(item.getValueColor());
			// If value colour is null then use whatever was set for the description colour
			else if( item.getDescriptionColor() != null) 
			 	v.setTextColor(item.getDescriptionColor());
			
			// Set Icon
			if( item.getIcon() != null && !item.getIcon().equals("") )
			 {
				// The icon is loaded against the list's parent view, and an empty path counts as
				// no icon, so the view stays as inflated.
				ImageView imgView = (ImageView)lv.findViewById( R.id.sherlock_generic_list_item_icon);
				imgView.setVisibility(View.VISIBLE);
			 	BitmapCache.getInstance().loadIntoImageView(parentView,imgView, item.getIcon() );
			 }
			
			// Description
			if( item.getDescription() != null )
			{
				// A description makes the title bold on top of its sans-serif face.
				x.setTypeface(x.getTypeface(), Typeface.BOLD);
	
				final TextView d = (TextView)lv.findViewById( R.id.sherlock_generic_list_item_desc );
			 	d.setTypeface(Typeface.SANS_SERIF);
				d.setText( item.getDescription() );
				d.setVisibility(View.VISIBLE);
				
				  // Set description colour
				if( item.getDescriptionColor() != null )		 				
				d.setTextColor(item.getDescriptionColor());
			}
			
			// Extra information
			if( item.getExtraInfo() != null )
			{			 		
				final TextView e = (TextView)lv.findViewById( R.id.sherlock_generic_list_item_extraInfo);
				e.setText(item.getExtraInfo());

				e.setVisibility(View.VISIBLE);
			 	e.setTypeface(Typeface.SANS_SERIF);
			 	
				// Set description colour
				if( item.getDescriptionColor() != null )		 				
					e.setTextColor(item.getDescriptionColor());
			}
			
			
			// Image
			if( item.getImage()  != null )
			 {
				// Unlike the icon, the image is loaded against the row view itself.
				final ImageView image =(ImageView) lv.findViewById(R.id.sherlock_generic_list_item_image);
				BitmapCache.getInstance().loadIntoImageView(lv,image, item.getImage() );
			 }
	    }
		
		
		return lv;
	}
}
