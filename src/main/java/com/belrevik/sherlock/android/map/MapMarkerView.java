package com.belrevik.sherlock.android.map;

import android.graphics.PointF;
import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belrevik.sherlock.android.GameActivity;
import com.belrevik.sherlock.android.dialog.ContentType;
import com.belrevik.sherlock.android.dialog.InfoModalFragment;
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.map.CashMapMarkerModel;
import com.belrevik.sherlock.model.map.DidYouKnowMapMarkerModel;
import com.belrevik.sherlock.model.map.MapMarkerModel;
import com.belrevik.sherlock.model.map.MissionPointMapMarkerModel;
import com.belrevik.sherlock.tiledscrollview.Marker;
import com.belrevik.sherlock.util.AppPrefs;
import com.belrevik.sherlock.util.BitmapCache;
import com.belrevik.sherlock.util.Setting;
import com.belrevik.sherlock.util.expansion.ExpansionFiles;

/**
 * The icon on the map that represents a map marker.
 *
 * Wraps the Android image view for the marker and bridges it to {@link MapMarkerModel}s and {@link Marker}s.
 */
public class MapMarkerView {
    /**
     * Set once by addToMap and removed from the map view on pick up.
     */
    private Marker tile; //The MapView "Tile" for this marker
    MapMarkerModel marker; //The data model behind this marker

    //The Android View of the view icon that gets overlaid on the map
    ImageView icon;

    /**
     * Starts false; setRevealed updates it before choosing which image to load.
     */
    boolean revealed; //Whether the marker currently shows its revealed image

    private MapFragment fragment;
    private RelativeLayout container;


    /**
     * Scale of the hidden icon; the revealed icon animates up to full size 1.
     */
    float iconScale = 0.6f;

    /**
     * Constructs a new markerView for the given data
     * @param parentFragment The map fragment that hosts the marker
     * @param aMarker The marker data
     */
    public MapMarkerView(MapFragment parentFragment, MapMarkerModel aMarker) {
        fragment = parentFragment;
        // The overlay root is read once here and used as the owner for every image load.
        container = fragment.getOverlayRoot();

        marker = aMarker;

        // The icon is created before addToMap so the provider has a view to return.
        createIcon();

        addToMap();
    }

    // Divisor from a point on the map to a point within the tiles
    private static final float BUG_MULTIPLIER = 8.0f;

    /**
     * Retrieves the bounds that this tile covers. touchArea is x,y,x,y view points.
     *
     * @param point The center of the tile
     * @return The bounds of the tile on screen
     */
    private Rect touchArea(PointF point) {
        final float TARGET_RADIUS = 100.0f;

        // Each edge is 100 from the center, then divided by 8. Example: center (800, 400) gives
        // (87, 37, 112, 62), since 700/8 = 87.5 and 300/8 = 37.5 truncate to 87 and 37.
        return new Rect((int)((point.x - TARGET_RADIUS) / BUG_MULTIPLIER),
                (int) ((point.y - TARGET_RADIUS) / BUG_MULTIPLIER),
                (int) ((point.x + TARGET_RADIUS) / BUG_MULTIPLIER),
                (int) ((point.y + TARGET_RADIUS) / BUG_MULTIPLIER));
    }

    /**
     * Positions the view within the tile at the scale given. This is called when the map asks the marker provider for this marker's view.
     *
     * @param scale The pixel scale to place the marker at
     */
    private void positionIcon(float scale) {
        PointF fp = marker.getLocation();
        // The icon is always placed as a fixed 200 by 200 area before scaling.
        PointF scaledContentSize = new PointF(200, 200);

        PlayerMarkerView.placeOnMap(icon, fp, scaledContentSize, scale);
    }

    // Lets the marker provider position the icon
    static void placeIcon(MapMarkerView markerView, float scale) {
        markerView.positionIcon(scale);
    }

    /**
     * Makes an animation that scales the icon
     * @param from initial scale
     * @param to target scale
     * @param durationMs animation duration
     */
    private void animateIcon(float from, float to, long durationMs) {
        icon.setVisibility(View.VISIBLE);
        // Scales around the icon's own center, so it grows or shrinks in place.
        ScaleAnimation fadeAnim = new ScaleAnimation(from, to, from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        fadeAnim.setDuration(durationMs);
        // Fill-after keeps the end scale once the animation finishes instead of snapping back.
        fadeAnim.setFillAfter(true);
        icon.setAnimation(fadeAnim);
    }

    /**
     * Adds the marker tile to the MapView
     */
    private void addToMap() {
        PointF position = marker.getLocation();

        final Rect interactionArea = touchArea(position);

        // The tile keeps the model, its location and the divided touch area.
        tile = new Marker(marker, position, interactionArea);

        // Taps and view requests for this tile come back through this provider.
        tile.setProvider(new MarkerTileListener(this));

        fragment.getMapView().addMarker(tile);
    }

    /**
     * Creates the icon that goes on the map
     */
    private void createIcon() {

        // Each view owns exactly one icon; a second call throws.
        if(icon != null) {
            throw new RuntimeException("ARRRR!");
        }

        FragmentActivity currentActivity = fragment.getActivity();
        // Without an activity no icon is made, and icon stays null; pickUp then does nothing.
        if(currentActivity != null) {
            icon = new ImageView(currentActivity);
            // Hidden until the first animation makes it visible.
            icon.setVisibility(View.GONE);
            loadHiddenImage();
        }

    }

    private void loadHiddenImage() {
        //Load a dynamic asset
        String imageLocation = "app_assets/1.0_map/" + (marker.isSpecial() ? "mapicon_notvisible_orange.png" : "mapicon_notvisible.png");

        BitmapCache.getInstance().loadIntoImageView(container, icon, imageLocation);
    }

    /**
     * Animates the icon, displays the "hidden" state
     */
    private void showHidden() {
        loadHiddenImage();
        // Shrinks from 1 to iconScale over 100 ms.
        animateIcon(1, iconScale, 100);
    }

    /**
     * Animates the icon, displays the "visible" state
     */
    private void showRevealed() {
        String imageName = marker.getVisibleImageName();

        //Load a dynamic asset
        ImagePathList list = new ImagePathList(this, imageName);

        //Use the first of the candidate paths that exists
        String firstAvailable = ExpansionFiles.findFirstExistingPath(fragment.getActivity(), list);


        // If neither candidate path exists, this throws instead of leaving the old image.
        if(firstAvailable != null) {
            BitmapCache.getInstance().loadIntoImageView(container, icon, firstAvailable);
            // Grows from iconScale to 1 over 100 ms.
            animateIcon(iconScale, 1, 100);
        } else {
            throw new RuntimeException("Could not load revealed image: " + imageName);
        }
    }

    public void stopAnimation() {
        icon.clearAnimation();
    }

    private boolean firstUpdate = true;

    public void setRevealed(boolean isRevealed) {
        // The first call always loads an image and animates, even when the state equals the
        // default false.
        if(revealed != isRevealed || firstUpdate) {
            firstUpdate = false;

            revealed = isRevealed;

            if(revealed) {
                showRevealed();
            } else {
                showHidden();
            }
        }
    }

    /**
     * Called when the user "picks up" a marker by touching it
     */
    public void pickUp() {
        // Does nothing when no icon was created.
        if(icon != null) {
            fragment.onMarkerPickedUp(marker);

            GameActivity activity = (GameActivity)fragment.getActivity();

            // The model is marked picked up before any clue, popup or stage logic runs.
            marker.playerPickedUp();

            // Special markers are cast to MissionPointMapMarkerModel; another special model type
            // would throw here.
            if(marker.isSpecial()) {
                MissionPointMapMarkerModel mpModel = (MissionPointMapMarkerModel)marker;
                if(mpModel.hasClue()) {
                    //The marker carries a clue: show its story panel

                    // Marks a pending restore before the story panel is shown.
                    activity.markPendingRestore();

                    activity.showStoryPanel(mpModel.getClueId());
                } else {
                    //Non-clue pick up
                    activity.advanceIfCompleted();
                }
            }

            // The popup is shown for these markers unless the marker is also a cash marker.
            if(marker instanceof DidYouKnowMapMarkerModel) {

                //If the didyouknow is actually a cash marker, ignore the didyouknow component

                DidYouKnowMapMarkerModel didYouKnowModel = (DidYouKnowMapMarkerModel)marker;

                if(!(didYouKnowModel instanceof CashMapMarkerModel)) {
                    activity.showPopupMessage(didYouKnowModel.getId());
                }

            }

            // The money instruction modal opens only when markSeenOnce returns true; closing it
            // shows the cash display.
            if (marker instanceof CashMapMarkerModel && AppPrefs.markSeenOnce(activity, Setting.MONIES_INSTRUCTION_SHOWN)){
                InfoModalFragment.create(activity, ContentType.MONIES).setCloseListener(new ShowMoniesClickListener(this, activity));
            }

            // remove the marker from the map
            fragment.queueRemoval(this);

            fragment.getMapView().removeMarker(tile);

        }
    }

    public Marker getTile() {
        return tile;
    }

    public MapMarkerModel getMarker() {
        return marker;
    }



}
