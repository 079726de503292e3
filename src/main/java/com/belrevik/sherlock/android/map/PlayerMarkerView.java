/*
 * Draws the player on the map as one marker: a fog image sized to the visible range with a
 * circular avatar icon inside it. The constructor inflates the layout and registers a Marker whose
 * provider returns that layout and, on each update, passes the marker's scale to setZoom, which
 * repositions and resizes the views through placeOnMap. MapFragment calls updatePosition on camera
 * updates and dispose on teardown, which removes the marker and recycles the bitmaps.
 */
package com.belrevik.sherlock.android.map;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.AudioManager2;
import com.belrevik.sherlock.model.items2.ItemManager;
import com.belrevik.sherlock.model.map.Player;
import com.belrevik.sherlock.tiledscrollview.Marker;
import com.belrevik.sherlock.tiledscrollview.MarkerProvider;
import com.belrevik.sherlock.util.BitmapCache;
import com.belrevik.sherlock.util.avatar.CameraPhotoSource;

public class PlayerMarkerView {

    private final MapFragment fragment;
    private RelativeLayout    rootLayout;
    private ImageView           fogView;
    /**
     * Fog and layout side in player units, taken from the fragment's visible range when the views
     * are inflated.
     */
    private int size;
    private float iconSize;
    private final LayoutInflater inflater;
    private BitmapCache        bitmapLoader;
    /**
     * Zero until the first setZoom; updatePosition changes nothing while it is zero, so the views
     * keep their inflated size until the map reports a scale.
     */
    private float zoom;

    private Player player;
    private Marker marker;
    private Bitmap iconBitmap;
    private ImageView iconView;
    
    public PlayerMarkerView(MapFragment f, Player p) {

        FragmentActivity activity = f.getActivity();
        // A cache owned by this view, so dispose can recycle everything it loaded without touching
        // the shared instance.
        bitmapLoader = new BitmapCache(activity);
    	
        fragment = f;
        player = p;
        inflater = fragment.getInflater();

        inflateViews();
        addMarker();
    }

    /** 
     * Place a marker for the player on the map.
     */
    private void addMarker() {

        // Check for a camera image
        CameraPhotoSource photo = new CameraPhotoSource(fragment.getActivity(), null);
        // A 64-pixel camera avatar if one exists, else the default person icon; the source bitmap
        // is recycled once the circular crop is made.
        Bitmap avatar = photo.loadAvatar(64);
               
        if (avatar == null) {
            avatar = bitmapLoader.loadBitmap("app_assets/1.0_map/mapicon_person.png");
        }
        iconBitmap = BitmapCache.circleCrop(avatar);
        if (!avatar.isRecycled()) {
            avatar.recycle();
        }
        iconView.setImageBitmap(iconBitmap);
        
        // Create the marker
        marker = new Marker(player, player.getPosition(), null);
        marker.setProvider(new MarkerProvider() {

            @Override
            public View getViewForMarker(Marker marker) {
                return getRootLayout();
            }

            @Override
            public View getViewOnUpdate(Marker marker) {
                // Each map update feeds the current scale back in, so size and position follow the
                // zoom.
                setZoom(marker.getScale());
                return getRootLayout();
            }

            @Override
            public void onMarkerRemoved(Marker marker) {
            }

			@Override
			public boolean onTap(Marker marker) {
				// Taps on the player are not consumed.
				return false;
			}
        });
        
        fragment.getMapView().addMarker(marker);
    }
    
    public void dispose() {
    	fragment.getMapView().removeMarker(marker);
        // Detaching the provider stops the map from asking this object for views after disposal.
        marker.setProvider(null);
        bitmapLoader.recycleAll();
        if (iconBitmap != null) {
	        if (!iconBitmap.isRecycled()) {
	            iconBitmap.recycle();
	        }
	    	iconBitmap = null;
        }
    	AudioManager2.getInstance().releaseFinishedPlayers();
    }
    
    public void setZoom(float zoom) {
    	this.zoom = zoom;
    	updatePosition();
    }
    
    public void updatePosition() {
    	if (zoom != 0) {
	    	placeOnMap(rootLayout, player.getPosition(), new PointF(size, size), zoom);
	
	    	// Scale the fog with the zoom
	    	ViewGroup.LayoutParams fogParams = fogView.getLayoutParams();
	    	// Uses the same zoom / 8 scale as placeOnMap: with size 1400 and zoom 4, the fog is
	    	// 700 px wide and the 200-unit icon 100 px.
	    	fogParams.width = fogParams.height = (int)((size * zoom) / 8);
	    	fogView.setLayoutParams(fogParams);
	    	
	    	// Scale the icon with the zoom
	    	ViewGroup.LayoutParams iconParams = iconView.getLayoutParams();
	    	iconParams.width = iconParams.height = (int)((iconSize * zoom) / 8);
	    	iconView.setLayoutParams(iconParams);
    	}
    }
    
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    private void inflateViews() {
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.map_player, null);

        // Set the root layout's size to the fog size
        size = fragment.getVisibleRange();
        iconSize = 200.0F;
        FrameLayout.LayoutParams newLayoutParams = new FrameLayout.LayoutParams(size, size);
        rootLayout.setLayoutParams(newLayoutParams);
        
        fogView = (ImageView) rootLayout.findViewById(R.id.map_player_fog);
        bitmapLoader.loadIntoImageView(rootLayout, fogView, ItemManager.current().imageNameForLens("Maps/fog.png"));

        iconView = (ImageView) rootLayout.findViewById(R.id.map_player_icon);
        updatePosition();  // Size the views correctly
        
    }  

    /**
     * Places a widget on a map, at the given position, at the given zoom level.
     */
    public static void placeOnMap(View v, PointF position, PointF size, float zoom) {
           
        // Center the view on (x, y) prior to scaling
        if (v != null) {

            // Get the scaled size
            float scale = zoom / 8;
            // At zoom 4 the scale is 0.5, so a 1400-unit view becomes 700 px wide.
            int width = (int) (size.x * scale);
            int height = (int) (size.y * scale);
    
            // Get the layout parameters, and create them on demand if they haven't been set yet
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
            if (params == null) {
                params = new RelativeLayout.LayoutParams(width, height);
            }
    
        	// A null view is skipped silently, but a null position throws.
        	if (position == null) {
            	throw new RuntimeException("position is null");
            }
            
            // Margins put the view's centre on the position: at zoom 8 (scale 1), a 1400-unit view
            // at (800, 400) gets margins (100, -300).
            params.leftMargin = (int) ((position.x - size.x / 2) * scale);
            params.topMargin = (int) ((position.y - size.y / 2) * scale);
            params.width = width;
            params.height = height;
    
            v.setLayoutParams(params);
        }
    }
}
