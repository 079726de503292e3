/*
 * Shows the game map and keeps the player, camera and item markers on it in step. onCreateView
 * builds two tiled zoom layers, the player marker, a 16 ms update timer and a 300 ms refresh
 * timer, then loads marker views and places the player; onDestroyView sets destroyed and cancels
 * both timers so refresh work already posted does nothing afterwards. Coordinates come in two
 * scales: player and marker positions are 8 times map-view coordinates, so each crossing
 * multiplies or divides by 8. Each refresh pass reveals markers in range, picks up one within 200
 * units and drops views queued by queueRemoval. Alerts run as a chained animation sequence on
 * preallocated overlay views.
 */
package com.belrevik.sherlock.android.map;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AlphaAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.AudioManager2;
import com.belrevik.sherlock.android.GameActivity;
import com.belrevik.sherlock.android.MainOverlayFragment;
import com.belrevik.sherlock.android.MindPalaceFragment;
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.clue.MissionStage;
import com.belrevik.sherlock.model.items2.ItemManager;
import com.belrevik.sherlock.model.map.CashMapMarkerModel;
import com.belrevik.sherlock.model.map.MapMarkerModel;
import com.belrevik.sherlock.model.map.MarkerManager;
import com.belrevik.sherlock.model.map.Player;
import com.belrevik.sherlock.model.messages.Message;
import com.belrevik.sherlock.model.messages.MessageManager;
import com.belrevik.sherlock.model.mission.stages.MindPalaceMissionStage;
import com.belrevik.sherlock.tiledscrollview.TapEvent;
import com.belrevik.sherlock.tiledscrollview.TiledScrollListener;
import com.belrevik.sherlock.tiledscrollview.TiledScrollView;
import com.belrevik.sherlock.tiledscrollview.TileSource;
import com.belrevik.sherlock.util.BitmapCache;
import com.belrevik.sherlock.util.GeometryUtils;
import com.belrevik.sherlock.util.ResourceUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class MapFragment extends Fragment {

    /**
     * Set from GameState in loadMarkers and null until then, which resetSpecialMarker checks for.
     */
    MarkerManager markerManager;
	GameActivity activity;
    
    private LayoutInflater inflater;
    private RelativeLayout overlayRoot;  // Root layout, holds UI and map
    TiledScrollView mapView;
    Player player;
    private PlayerMarkerView playerMarker;
    /**
     * When true, each updateCamera call eases the camera toward the player; a drag clears it, and
     * a tap or the nav button sets it again.
     */
    boolean cameraFollow;
    private Timer updateTimer;
    private TimerTask updateTask;
    private Timer refreshTimer;
    private TimerTask refreshTask;
    private ArrayList<MapMarkerView> markers;
    /**
     * Camera target in map-view coordinates, eased toward the player position divided by 8 and
     * replaced by the map's centre when a scroll finishes.
     */
    PointF cameraTarget;
	private boolean initialized = false;
	private MainOverlayFragment overlay;
	/**
	 * Set in onDestroyView so that refresh runs already posted to the UI thread skip
	 * processPendingRemoval; startCameraUpdates resets it to false.
	 */
	boolean destroyed = false;
	/**
	 * Chooses in loadMarkers between all markers and normal ones only, and gates
	 * resetSpecialMarker in onCreateView, so it must be set before the view is created to take
	 * effect.
	 */
	private boolean showAllMarkers = true;
	/**
	 * Views queued by queueRemoval, taken out of markers only at the end of the next refresh pass
	 * instead of while markers is being looped over.
	 */
	private ArrayList<MapMarkerView> pendingRemoval = new ArrayList<MapMarkerView>();
	private long lastAlertTime = 0;
     
    /**
     * Only models not yet picked up get a view, so re-adding a list skips collected items; a
     * MapMarkerView is built for each and appended to markers.
     */
    private void addMarkers(ArrayList<MapMarkerModel> markers){
        for(MapMarkerModel m : markers){
            if (!m.isPickedUp()) {
                MapMarkerView mv = new MapMarkerView(this, m);
                this.markers.add(mv);
            }
        }
    }
    
    private void hideOverlay(){
        overlay.showLargeIcons();
    }
    
    private void showOverlay(){
        // The nav button turns following back on after a drag has turned it off.
        overlay.setNavButton(true, new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                cameraFollow = true;
            }
        });
    }
    
    private void startRefreshTimer() {
        // refresh timer for marker removal and other specific map marker effects
        refreshTimer = new Timer();
        refreshTask = new TimerTask() {
            @Override
            public void run() {
            	
            	// The timer thread only posts the work; processPendingRemoval touches views and
            	// the markers list, so it runs on the UI thread.
            	getActivity().runOnUiThread(new Runnable() {
            		public void run() {
                        synchronized (this) {
		                    if (!destroyed) {
		                        processPendingRemoval();
		                    }
                        }
            		}
            	});
            }
        };
        // Starts at once and repeats every 300 ms.
        refreshTimer.scheduleAtFixedRate(refreshTask, 0L, 300L);
    }
    
    final void processPendingRemoval() {
        // At most one marker is picked up per pass.
        MapMarkerView nearest = findNearestMarker();
        if (nearest != null) {
            nearest.pickUp();
        }
        
        // Queued views are dropped only after the scan, so findNearestMarker never sees the list
        // change while iterating it.
        for (MapMarkerView model : pendingRemoval) {
            model.stopAnimation();
        }
        markers.removeAll(pendingRemoval);
        pendingRemoval.clear();
    }
    
    /**
     * Scans every marker view, marking each revealed when it lies within half the visible range,
     * and returns the last one in list order closer than 200 player units, or null. With a visible
     * range of 1400, a marker 650 away is revealed but not returned, and one 150 away is both
     * revealed and returned.
     */
    private MapMarkerView findNearestMarker() {
        // check if near any item pick up;
        PointF pp = player.getPosition();
        MapMarkerView nearest = null;
        for (MapMarkerView curnearest : markers) {
        	PointF mp = curnearest.getMarker().getLocation();
            float distance = GeometryUtils.distance(pp, mp);
            curnearest.setRevealed(distance <= getVisibleRange()/2);
            if (distance < 200) {
            	nearest = curnearest;
            }
        }
        return nearest;
    }

    private void loadMarkers() {
        markerManager = GameState.getInstance().getMarkerManager();
        if(markers == null){
            markers = new ArrayList<MapMarkerView>(200);
        }
        if (showAllMarkers) {
	        addMarkers(markerManager.getMarkers());
        } else {
	        addMarkers(markerManager.getNormalMarkersOnly());
        }
    }
    
    private void startCameraFollow() {
        cameraTarget = GeometryUtils.copyPoint(player.getPosition());
        cameraFollow = true;
    }
    
    private void startCameraUpdates() {
    	destroyed = false;
        // Bridges map gestures to player movement, saved zoom and camera follow.
        mapView.setMapListener(new TiledScrollListener() {
            @Override
            public void onDragStarted() {
                cameraFollow = false;
            }

            @Override
            public void onPointSelected(Point point) {
                // Convert from map view space to player space
                PointF loc = GeometryUtils.toPointF(point);
                // Map-view point to player space: a tap at (100, 50) becomes a walk target of
                // (800, 400).
                loc.x *= 8;
                loc.y *= 8;

                player.moveTowards(loc);
                cameraFollow = true;
            }

            @Override
            public void onZoomChanged(TapEvent zoomLevel) {
                // Stores the zoom level's ordinal, which setupPlayer turns back into a TapEvent
                // through values(), so the saved value must stay a valid ordinal.
                player.setZoom(zoomLevel.ordinal());
            }

            @Override
            public void onScrollFinished() {
                // Keeps the camera where the user left it, so a later follow eases from there.
                cameraTarget = mapView.getCenter();
            }
        });

        updateTimer = new Timer();
        updateTask = new UpdateTask(this);
        // Fires every 16 ms on the timer thread, starting at once.
        updateTimer.scheduleAtFixedRate(updateTask, 0L, 16L);
    }    

    final void updateCamera(){
        playerMarker.updatePosition();
        // Pan the map, if follow is set
        if (cameraFollow) {
            moveCameraTowardPlayer();
        }
        
        // The money display refreshes only when more than 1000 ms have passed since lastAlertTime.
        if (lastAlertTime + 1*1000 < new Date().getTime()) {
        	overlay.updateMoneyText();        	
        }
    }
    
    /**
     * Sets the target straight onto the player, so the first frames show the player without easing
     * in from elsewhere.
     */
    private void snapCameraTarget() {
        PointF scaledPlayerPos = new PointF(player.getPosition().x, player.getPosition().y);
        scaledPlayerPos.x /= 8;
        scaledPlayerPos.y /= 8;
        cameraTarget = scaledPlayerPos;
    }
    
    /**
     * Each call moves the target toward the scaled player position with factor 0.05 and applies it
     * to the map; for a player at (800, 400) the target heads for (100, 50).
     */
    private void moveCameraTowardPlayer() {
        // Move camera according to player position
        PointF scaledPlayerPos = new PointF(player.getPosition().x, player.getPosition().y);
        scaledPlayerPos.x /= 8;
        scaledPlayerPos.y /= 8;

        // Ease the camera target toward the player
        GeometryUtils.moveTowards(cameraTarget, scaledPlayerPos, 0.05f);

        // Set the camera position
        mapView.setCameraPosition(cameraTarget);
    }
    
    private void setupPlayer() {
        // Get the player, set zoom level from gamestate
        player = GameState.getInstance().getPlayer();
        mapView.setZoomLevel(TapEvent.values()[player.getZoom()]);
        // Render player marker
        playerMarker = new PlayerMarkerView(this, player);
    }

    private void setupOverlayButtons(){
        overlay.showDebugMenu();
        overlay.addDebugButton("Reset Game Data", new LogoutClickListener(this));
        overlay.addDebugButton("Cash!", new CoinClickListener(this));
        overlay.addDebugButton("Map Debug", new ButtonClickListener(this));
    }
    
    /**
     * Base range of 1400 player units, passed through the current lens in ItemManager; half of it
     * is the reveal distance in findNearestMarker and all of it sizes the player's fog view.
     */
    public int getVisibleRange() {
    	return ItemManager.current().enlargeForLens(1400);
    }

	/**
	 * Only queues the view; it leaves markers on the next refresh pass, after its animation is
	 * stopped.
	 */
	public void queueRemoval(MapMarkerView itemView) {
        pendingRemoval.add(itemView);
	}

    public void onMarkerPickedUp(MapMarkerModel m) {
    	overlay.updateMoneyText();
    	
    	// Only cash pick-ups pulse the money display.
    	if (m instanceof CashMapMarkerModel) {
    		overlay.pulseLargeIcon();
    	}
    }
    
	/**
	 * Plays a staged alert on preallocated views: the icon grows to 1.25 over 400 ms and settles
	 * to 1.0 over 50 ms, the label slides in from one width to the right over 200 ms, stays 2000
	 * ms, fades over 200 ms, then its container collapses toward its right edge over 200 ms and is
	 * hidden while the icon starts the pulse animation. Nothing happens when the fragment has no
	 * activity. The label argument is a string resource name, not display text.
	 */
	public void showAlert(String assetName, boolean showLabel, String label, View.OnClickListener onClick) {

		// Grab a reference to the preallocated image view
		final ImageButton button = (ImageButton) overlayRoot.findViewById(R.id.message_alert_image_button);
		final FragmentActivity context = getActivity();
		if (context != null) {
			button.setVisibility(View.VISIBLE);
			BitmapCache.getInstance().loadIntoImageView(overlayRoot, button, assetName);

			// Play the alert sound
			AudioManager2.getInstance().playEffect("Audio/SFX/UI_ACHIEVEMENT_03.m4a");

			TextView mAlertNumber = (TextView) overlayRoot.findViewById(R.id.message_alert_number_text);
			mAlertNumber.setTypeface(Typeface.SANS_SERIF);

			// The badge shows "1" over the red alert image; without a label both image and text
			// are cleared so an earlier alert's badge does not linger.
			if (showLabel) {
				// Set the number
				BitmapCache.getInstance().loadIntoView(overlayRoot, R.id.message_alert_number_image, "app_assets/2.0_messages/icon_alert_red.png"); 
				mAlertNumber.setText("1");
			} else {
				((ImageView) overlayRoot.findViewById(R.id.message_alert_number_image)).setImageBitmap(null);
				mAlertNumber.setText("");
			}

			// The thing holding the image
			final Context baseContext = context.getBaseContext();
			final View imageParent = overlayRoot.findViewById(R.id.message_alert_image_parent);
			imageParent.setVisibility(View.VISIBLE);

			// The text label
			final TextView mAlertText = (TextView) overlayRoot.findViewById(R.id.message_alert_text);
			mAlertText.setTypeface(Typeface.SANS_SERIF);
			mAlertText.setText(ResourceUtil.getStringByName(baseContext, label));
			// Text and container start hidden and appear only when the slide-in begins.
			mAlertText.setVisibility(View.GONE);
			final LinearLayout mAlertTextContainer = (LinearLayout) overlayRoot.findViewById(R.id.message_alert_text_container);
			mAlertTextContainer.setVisibility(View.GONE);

			// For now, bubble color depends on alert asset:
			// Mind Palace is purple, anything else is white
			if (assetName.contains("mindpalace")) {
				mAlertTextContainer.setBackgroundColor(getResources().getColor(R.color.mind_palace_purple));
				mAlertText.setTextColor(getResources().getColor(R.color.white));
			} else {
				mAlertTextContainer.setBackgroundColor(getResources().getColor(R.color.white));
				mAlertText.setTextColor(getResources().getColor(R.color.black));
			}

			// Create the initial bulge
			ScaleAnimation grow = new ScaleAnimation(0,1.25f,0,1.25f, Animation.RELATIVE_TO_SELF,.5f, Animation.RELATIVE_TO_SELF,.5f);
			grow.setDuration(400);
			imageParent.setAnimation(grow);

			grow.setAnimationListener(new AnimationListenerAdapter() {
				@Override
				public void onAnimationEnd(Animation animation) {
					ScaleAnimation shrink = new ScaleAnimation(1.25f, 1.0f, 1.25f, 1.0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
					shrink.setDuration(50);
					imageParent.setAnimation(shrink);

					shrink.setAnimationListener(new AnimationListenerAdapter() {
						@Override
						public void onAnimationEnd(Animation animation) {

							float startX = 1;
							float endX = 0;

							final TranslateAnimation textIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, startX, Animation.RELATIVE_TO_SELF, endX, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
							textIn.setDuration(200);
							mAlertText.setAnimation(textIn);

							mAlertText.setVisibility(View.VISIBLE);

							mAlertTextContainer.setVisibility(View.VISIBLE);

							// After initial appears, fade it out and shrink the container
							textIn.setAnimationListener(new AnimationListenerAdapter() {
								@Override
								public void onAnimationEnd(Animation animation) {

									final AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
									fadeOut.setStartOffset(2000);
									fadeOut.setDuration(200);
									mAlertText.setAnimation(fadeOut);

									fadeOut.setAnimationListener(new AnimationListenerAdapter() {
										@Override
										public void onAnimationEnd(Animation animation) {
											mAlertText.setVisibility(View.INVISIBLE);

											// Scales x from 1 to 0 about the right edge while
											// keeping y, so the bubble narrows sideways.
											ScaleAnimation growAgain = new ScaleAnimation(1,0,1,1,Animation.RELATIVE_TO_SELF,1,Animation.RELATIVE_TO_SELF,1);
											growAgain.setDuration(200);
											mAlertTextContainer.setAnimation(growAgain);

											growAgain.setAnimationListener(new AnimationListenerAdapter() {

												@Override
												public void onAnimationEnd(Animation animation) {
													mAlertTextContainer.setVisibility(View.GONE);															
													Animation pulse = AnimationUtils.loadAnimation(baseContext, R.anim.pulse);
													imageParent.startAnimation(pulse);

												}
											});
										}
									});
								}
							});
						}
					});  						
				}
			});

			// At any point, clicking the button cancels any animation, and runs the given listener
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					imageParent.clearAnimation();
					imageParent.setVisibility(View.GONE);
					mAlertTextContainer.setVisibility(View.GONE);

					onClick.onClick(v);

					// The listener is removed after the first click so onClick runs at most once
					// per alert.
					button.setOnClickListener(null);
				}
			});		    	
		}
    }

	public void setShowAllMarkers(boolean value) {
		showAllMarkers = value;
	}

	public boolean isReady() {
		return initialized;
	}

	/**
	 * Stops the player's walk where the player stands.
	 */
	public void cancel() {
		PointF position = player.getPosition();
		player.setPosition(position.x, position.y);
	}

	/**
	 * Only the first special marker is reset to not picked up. After 2000 ms, every special marker
	 * not picked up that has no view gets one.
	 */
	public void resetSpecialMarker() {
		// With no manager yet or no special markers, there is nothing to reset.
		if (markerManager == null || markerManager.getSpecialMarkers().size() == 0) {
			return;
		}
		markerManager.getSpecialMarkers().get(0).setPickedUp(false);
		
		// After a couple seconds, revive the special markers
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				// Copies the list so removing already shown models leaves the manager's list
				// untouched; what remains gets views through addMarkers, which still skips
				// picked-up models.
				ArrayList<MapMarkerModel> unshown = new ArrayList<MapMarkerModel>(markerManager.getSpecialMarkers());
				for (MapMarkerView shown : markers) {
					unshown.remove(shown.getMarker());
				}
				addMarkers(unshown);
			}
	    }, 2000);
	}

	public void enableMapUi() {
		overlay.setMenuVisible(true);
        overlay.hideBottomRightButton();
        showOverlay();
        hideOverlay();
	}

	/**
	 * Reverse of enableMapUi: hides the top-right icons and drops the nav button's listener.
	 */
	public void disableMapUi() {
		overlay.hideTopRightIcons();
        overlay.setNavButton(false, null);
        
	}

	public void clearMarkers() {
		// Detaches each marker's tile from the map view before emptying the list.
		for (int i = 0; i < markers.size(); i++) {
			mapView.removeMarker(markers.get(i).getTile());
		}
        markers.clear();
		
	}

	public void removeSpecialMarkers() {
		// Special marker views whose model is no longer in the manager's list are removed from
		// both the map and markers.
		ArrayList<MapMarkerModel> validSpecials = markerManager.getSpecialMarkers();
			
		for (int i = 0; i < markers.size(); i++) {
			if (markers.get(i).getMarker().isSpecial() && 
					!validSpecials.contains(markers.get(i).getMarker())) {
				mapView.removeMarker(markers.get(i).getTile());
				markers.remove(markers.get(i));
				// Steps back so the element shifted into slot i is checked too.
				i--;
			}
		}
	}
    
	public RelativeLayout getOverlayRoot()
	{
		return overlayRoot;
	}
	
	public LayoutInflater getInflater()
	{
		return inflater;
	}
	
    public TiledScrollView getMapView() {
        return mapView;
    }	
    
    public void showMindPalacePrompt()
	{
		// Shown after 2000 ms through showAlertDelayed; tapping opens the mind palace screen.
		showAlertDelayed("app_assets/1.0_map/mapui_mindpalace.png", "_string_go_to_palace_", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.showScreen(MindPalaceFragment.class);			
			}
		}, false);
	}
    
    /**
     * Does nothing without a current message or before the view exists. Tapping the chat head
     * marks a pending restore on the activity, opens the dialogue, whose closing listener makes
     * the menu visible again, and clears the current message so hasCurrent no longer reports it.
     */
    public void showChatHeadAlert() {
    	if (MessageManager.getInstance().hasCurrent()) {    	
    		if (overlayRoot != null) {
    			final Message message = MessageManager.getInstance().getCurrent();
    			String msgsrc = "app_assets/chat_heads/" + message.getChatHead();
    			final String src = message.getTextResourceName();
    			showAlertDelayed(msgsrc, src, new View.OnClickListener() {
    				@Override
    				public void onClick(View v) {
    					activity.markPendingRestore();
    					activity.showDialogue(message, new View.OnClickListener() {
    	    				@Override
    	    				public void onClick(View v) {
    	    					activity.getMainOverlay().setMenuVisible(true);
    	    				}
    					});
    					MessageManager.getInstance().clearCurrent();
    				}
    			}, true);
    		}
    	}
    }
    
	/** Shows the alert after a short delay. */
	private void showAlertDelayed(final String src, final String text, final View.OnClickListener onClick, final boolean showNumLabel)	{
		if (overlayRoot != null) {
			Handler handler = new Handler();
			// Posts a DeferredShowRunnable carrying these arguments to run 2000 ms later on this
			// thread's looper; with no view yet nothing is posted.
			handler.postDelayed(new DeferredShowRunnable(this, src, showNumLabel, text, onClick), 2000);
		}
	}

	/**
	 * Mission stage positions are scaled by 16 (8 then 2) into player space, so (50, 30) becomes
	 * (800, 480). The player is then stepped 20 units right until no marker lies within 200 units,
	 * so the spawn point is not on top of a marker. Markers must be loaded first.
	 */
	public void placePlayerAtSpawn() {
		if (player != null) {
			MissionStage missionStage = GameState.getInstance().getCurrentMission().getCurrentStage();
			
			if (missionStage.hasPosition()) {
				player.setPosition(missionStage.getPosX() * 8 * 2, missionStage.getPosY() * 8 * 2);
		
				 while (findNearestMarker() != null) {
		        	PointF pos = player.getPosition();
		            player.setPosition(pos.x + 20, pos.y);		        	
		        }
			}
		}
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
            Bundle savedInstanceState) {
    	this.inflater = inflater;
    	overlayRoot = (RelativeLayout) inflater.inflate(R.layout.fragment_map, parent, false);
    	mapView = (TiledScrollView) overlayRoot.findViewById(R.id.tiled_scroll_view);
    	mapView.init(getActivity());
		// Two layers of 256-pixel tiles; the 8192 x 5796 image is twice the 4096 x 2898 one in
		// each direction.
		mapView.addLayer(TapEvent.LEVEL_1,
                new TileSource("Maps/map_4096x/tile_%col%_%row%.565",
                        256, 256,
                        4096, 2898,
                        false), 1f);
        mapView.addLayer(TapEvent.LEVEL_2,
                new TileSource("Maps/map_8192x/tile_%col%_%row%.565",
                        256, 256,
                        8192, 5796,
                        false), 1f);
		activity = (GameActivity) getActivity();
		overlay = activity.getMainOverlay();
		
		// Order matters: the player must exist before camera follow starts, markers must be loaded
		// before placePlayerAtSpawn scans them and before resetSpecialMarker reads the manager,
		// and the camera target is snapped last so it matches the spawn position.
		setupPlayer();
        startCameraUpdates();
        startRefreshTimer();
        startCameraFollow();

		showChatHeadAlert();
		if (GameState.getInstance().getCurrentStage() instanceof MindPalaceMissionStage)
		{
			showMindPalacePrompt();
		} 
		loadMarkers();

		setupOverlayButtons();
		enableMapUi();
		
		placePlayerAtSpawn();

		AudioManager2.getInstance().playMusic(activity.getApplicationContext(), "Audio/Music/audio_04_Pink.m4a");
		if (showAllMarkers) {
			resetSpecialMarker();
		}
        snapCameraTarget();
		// From here isReady reports true.
		initialized = true;
        return overlayRoot;
    }

	@Override
	public void onDestroyView() {
		Log.d("MapFragment", "Getting Destroyed");
		// destroyed is set before the timers are cancelled, so refresh runs already posted to the
		// UI thread skip their work.
		synchronized (this) {
			destroyed = true;
			updateTask.cancel();
			updateTimer.cancel();
			updateTimer.purge();

			refreshTask.cancel();
			refreshTimer.cancel();
			refreshTimer.purge();
			// disableMapUi can throw IllegalStateException during teardown; it is swallowed so the
			// remaining cleanup still runs.
			try {
				disableMapUi();
			} catch (IllegalStateException e) {
				// Ignored
			}
			
			playerMarker.dispose();

			clearMarkers();
			
			mapView.destroy();
			// Releases bitmaps the shared cache loaded against overlayRoot, such as the alert
			// images.
			BitmapCache.getInstance().releaseOwner(overlayRoot);
			AudioManager2.getInstance().releaseFinishedPlayers();
		}
		super.onDestroyView();
	}


	@Override
	public void onHiddenChanged(boolean hidden) {
		Log.d("Hidden Changed", hidden + "");
		super.onHiddenChanged(hidden);
		// Hides only the map view; the timers keep running while hidden.
		mapView.setVisibility(hidden? View.GONE : View.VISIBLE);
	}

}
