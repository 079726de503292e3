/*
 * Supplies and updates the on-map view for one clue marker of the tiled scroll view: a ring layout
 * holding the clue image and a "+ NAME" label. Taps go to the game, which decides whether the
 * marker's image is refreshed. Layout params always come from the game's layoutRingMarker, and
 * removal only updates the ring alpha.
 */
package com.belrevik.sherlock.android.games.finder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.model.finder.FinderMarker;
import com.belrevik.sherlock.tiledscrollview.Marker;
import com.belrevik.sherlock.tiledscrollview.MarkerProvider;
import com.belrevik.sherlock.util.ResourceUtil;

class RingMarkerAdapter implements MarkerProvider
{
	final FinderGameFragment game;
	final FinderMarker clue;
	
	
	RingMarkerAdapter(FinderGameFragment game, FinderMarker clue)
	{
		this.game = game;
		this.clue = clue;
	}
	
	
	// *
	// * Public methods
	// *
	
	@Override
	public boolean onTap(Marker marker)
	{
		// When the game accepts the tap, the clue image is refreshed in the existing view; the
		// method returns true either way.
		if (game.handleMarkerTap(marker, clue))
		{
			RelativeLayout view = (RelativeLayout)marker.getView();
			game.getClueMarkerView(view, clue);
		}
		return true;
	}

	@Override
	public View getViewForMarker(Marker marker)
	{
		// The layout is inflated without a parent, and its layout params are set at the end.
		RelativeLayout view = (RelativeLayout)game.inflater.inflate(R.layout.finder_ring, null);
		ImageView img = game.getClueMarkerView(view, clue);
		img.setTag(marker);
		TextView txt = (TextView)view.findViewById(R.id.ring_text); 
		txt.setTypeface(Typeface.SANS_SERIF);
		// The label starts hidden whenever getText is non-null; getViewOnUpdate later shows it
		// once it has a measured width.
		if (txt.getText() != null)
		{
			txt.setVisibility(View.GONE);   
		}
		// Level FINDER_CASE_6 gets a bare "+ " label. Other levels show the uppercased localized
		// clue name, so a name that resolves to "Pipe" gives "+ PIPE".
		if (game.gameModel.getLevelId().equals("FINDER_CASE_6"))
		{
			txt.setText("+ ");
		}
		else
		{
			txt.setText("+ "+ ResourceUtil.getStringByName(game.getActivity(),clue.name).toUpperCase());
		}
		view.setLayoutParams(game.layoutRingMarker(marker, img));
		return view;
	}

	@Override
	public View getViewOnUpdate(Marker marker)
	{
		ImageView img = (ImageView)marker.getView().findViewById(R.id.ring_image);
		RelativeLayout.LayoutParams params = game.layoutRingMarker(marker, img);
		// A null layout from layoutRingMarker makes this return null and leaves the view
		// untouched.
		if (params == null)
		{
			return null;
		}
		else
		{
			// The label is only shown once it has been measured.
			if (marker.getView().findViewById(R.id.ring_text).getWidth() == 0)
			{
				marker.getView().findViewById(R.id.ring_text).setVisibility(View.INVISIBLE);
			}
			else
			{
				marker.getView().findViewById(R.id.ring_text).setVisibility(View.VISIBLE);
			}
			marker.getView().setLayoutParams(params);
			return marker.getView();
		}
	}

	@Override
	public void onMarkerRemoved(Marker marker)
	{
		// The game only updates its ring alpha.
		game.updateRingAlpha(marker, clue);
	}
}
