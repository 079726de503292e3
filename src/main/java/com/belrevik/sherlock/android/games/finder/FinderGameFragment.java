package com.belrevik.sherlock.android.games.finder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.MainOverlayFragment;
import com.belrevik.sherlock.android.AudioManager2;
import com.belrevik.sherlock.android.dialog.ContentType;
import com.belrevik.sherlock.android.games.TimedGameFragment;
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.finder.Difficulty;
import com.belrevik.sherlock.model.finder.FinderMarker;
import com.belrevik.sherlock.model.mission.stages.GameMissionStage;
import com.belrevik.sherlock.model.audio.FinderScene;
import com.belrevik.sherlock.model.billing.BillingStore;
import com.belrevik.sherlock.config.StoreFactory;
import com.belrevik.sherlock.tiledscrollview.Marker;
import com.belrevik.sherlock.tiledscrollview.TapEvent;
import com.belrevik.sherlock.tiledscrollview.TileSource;
import com.belrevik.sherlock.tiledscrollview.TiledScrollView;
import com.belrevik.sherlock.util.AppPrefs;
import com.belrevik.sherlock.util.BitmapCache;
import com.belrevik.sherlock.util.GeometryUtils;
import com.belrevik.sherlock.util.ResourceUtil;
import com.belrevik.sherlock.util.Setting;
import com.belrevik.sherlock.util.analytics.AnalyticsEvents;
import com.belrevik.sherlock.util.expansion.ExpansionFiles;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is a timed finder game. Clue rings on a tiled map light up over time and are found by
 * tapping them once revealed.
 */
public class FinderGameFragment extends TimedGameFragment {
	FinderScene gameModel;

	private RelativeLayout rootLayout;
	TiledScrollView mapView;

	private LinkedHashMap<String, FinderMarker> clues;
	private Difficulty clueTiming;

	private FinderGameFragment activeFragment;

	private JSONObject mapConfig;
	private Bitmap clueMarker;
	private Bitmap foundClueMarker;
	private Bitmap checkboxOnBitmap;
	private Bitmap checkboxOffBitmap;

	LayoutInflater inflater;

	private int frameCounter = 0;
	private static float frameThreshold = 6f;
	private boolean finalClueShown = false;
	private String languageCode;

	private int hintDelay = 100;
	boolean hintsActive = false;

	private HashMap<FinderMarker, ImageView> clueImageViews = new HashMap<FinderMarker, ImageView>();
	private HashMap<FinderMarker, LinearLayout> clueItemLayouts = new HashMap<FinderMarker, LinearLayout>();

	LinearLayout clueListGroup;

	boolean clueListVisible = false;
	boolean closeupShowing = false;
	com.belrevik.sherlock.android.dialog.ImageModalFragment closeupFragment;

	private float mapScale = 1.0f;

	/** Resets the progress of every clue marker that hasn't been found. */
	private void resetClueAnimations() {
		for (FinderMarker clue : clues.values()) {
			if (!clue.isFound()) {
				// Unfound clues restart their progress at -1. Found clues keep theirs, so their
				// rings stay lit.
				clue.progress = -1;
			}
		}
	}

	/** Increases the progress of clue markers until they reach their max. */
	private void advanceFrame() {
		frameCounter++;

		// The counter is compared to a float threshold; with 6, clue animations step once every 6
		// ticks.
		if (frameCounter >= frameThreshold) {
			frameCounter = 0;
			stepClueAnimations();
		}
	}

	/** Takes each active clue marker and 'steps' forward in opacity */
	private void stepClueAnimations() {
		double dTimeProgress = 0;
		double dProgress = 0;

		double radius = clueTiming.radius;
		dTimeProgress = 1.0 / (radius / frameThreshold);

		double height = clueTiming.tolerance;
		// Each step adds tolerance / (height / frameThreshold). For example, with tolerance 1,
		// height 60 and threshold 6, every step adds 1 / 10 = 0.1.
		dProgress = height / (clueTiming.height / frameThreshold);

		for (FinderMarker clue : clues.values()) {
			if (!clue.isFound() && clue.progress < clueTiming.tolerance) {
				clue.progress += dProgress;
				// The clamp keeps the last step from overshooting tolerance.
				clue.progress = Math.min(clue.progress, clueTiming.tolerance);
			}
		}
	}

	/** Adds a ring marker to the map for each clue in the list. */
	private void addClueMarkers() {
		for (FinderMarker clueInfo : clues.values()) {
			PointF ringPos = GeometryUtils.copyPoint(clueInfo.ringPosition);
			ringPos.set((float) (ringPos.x), (float) (ringPos.y));

			Marker ringMarker = new Marker(clueInfo.markerId, ringPos,
					clueInfo.tapArea);
			ringMarker.setProvider(new RingMarkerAdapter(this, clueInfo));
			mapView.addMarker(ringMarker);
		}
	}

	/** Marks the game as won and leaves it. */
	final void onClueSolved() {
		gameModel.markWon();

		// The hint delay is recorded only when hints were active.
		if (hintsActive) {
			gameModel.setHintDelay(hintDelay);
		}
		finishScene();
	}

	/** Marks the game as lost and leaves it. */
	final void onGameCompleted() {
		gameModel.markLost();

		if (hintsActive) {
			gameModel.setHintDelay(hintDelay);
		}
		finishScene();
	}

	/** Marks the game as exited and leaves it. */
	final void onGameFailed() {
		gameModel.markExited();
		finishScene();
	}

	private void finishScene() {
		// Finish analytics are not logged for the TENCENT store.
		if (!StoreFactory.getStoreType().equals(BillingStore.TENCENT)) {
			AnalyticsEvents.logGameFinished(getActivity(), gameModel);
		}
		mapView.reset();

		/* Gets rid of any halfway-updated animations. */
		resetProgress();
		getOverlay().setBottomRightInfoButton(false, null);
		getOverlay().setStatusVisible(false);
		getOverlay().setTopLeftIconListener(null);

		GameState gameState = GameState.getInstance();
		GameMissionStage stage = gameState.findStageFor(gameModel);

		// With a closeup open, the next stage is not opened here. The close listener is removed so
		// closing the closeup no longer reaches this fragment.
		if (!closeupShowing) {
			getGameActivity().showStoryPanel(stage.getClueId());
		} else {
			closeupFragment.setCloseListener(null);
		}

		hintsActive = false;

		getGameActivity().removeFragmentById(R.id.fragment_large);
		startGame();
		stopTimer();
		activeFragment = null;
	}

	/** Checks to see if all clues have been tapped yet */
	final void checkGameEnd() {
		if (gameModel.allFound()) {
			getGameActivity().createInfoPopup().setListener(
					new FoundAllPopup(this));
		}
	}

	/** Resets everything back to zero. */
	private void resetProgress() {
		gameModel.onStart();

		for (FinderMarker clueInfo : clues.values()) {
			clueInfo.reset();
		}
	}

	/** Gets rid of any active modal overlays */
	final void dismissCloseup() {
		if (closeupFragment != null && closeupFragment.isVisible()) {
			closeupFragment.dismiss();
		}
		closeupFragment = null;
	}

	/** Loads and creates a tile layer for rendering the image map. */
	private void loadMapLayers() {
		// Load the dimensions of the screen
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();

		// Load the layers of the map
		TapEvent firstLayer = TapEvent.DEFAULT;
		boolean firstFound = false;

		// Iterate through each available layer in the config
		String language = ResourceUtil.getLanguage(rootLayout.getContext());

		JSONArray mapLayers;
		try {
			// A config without "ipad_maps" aborts with a RuntimeException.
			mapLayers = mapConfig.getJSONArray("ipad_maps");
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}

		try {
			for (int i = 0; i < mapLayers.length(); ++i) {
				// Determine if this is a tiled or non tiled map
				JSONObject layerInfo;
				boolean skip = false;

				try {
					layerInfo = mapLayers.getJSONObject(i);
				} catch (JSONException e) {
					// A layer entry that is not an object is treated as a bare image path string.
					layerInfo = new JSONObject();
					layerInfo.put("image", mapLayers.optString(i));
				}

				String layerPath = null;
				// A tiled layer keeps these 256x256 values as its tile size; an image layer
				// replaces them with its full size, making the whole layer one tile.
				int width = 256;
				int height = 256;
				int layerWidth = 256;
				int layerHeight = 256;

				if (layerInfo.has("image")) {
					String imagePath = layerInfo.getString("image");

					layerPath = resolveImagePath(gameModel.getBasePath(),
							language, imagePath);

					// Determine the dimensions of the base map
					layerWidth = layerInfo.getInt("width");
					layerHeight = layerInfo.getInt("height");

					// The height is forced to 726 only when this exact resolved path comes with a
					// height of 725.
					if (layerPath
							.equals("Finder/Scenes/Case3/03_primrose_1024x_zh.565")
							&& layerHeight == 725) {
						layerHeight = 726;
					}

					// Calculate the scale factor if the image isn't big enough
					if (layerWidth < screenWidth || layerHeight < screenHeight) {
						float widthScale = (float) (screenWidth)
								/ (float) (layerWidth);
						float heightScale = (float) (screenHeight)
								/ (float) (layerHeight);
						mapScale = Math.max(widthScale, heightScale);
						mapView.setMapScale(mapScale);

						// A layer that would need doubling or more is still added, but it is
						// flagged as skipped.
						if (mapScale >= 2.0f) {
							skip = true;
						}
					}

					// A single image is one tile covering the whole layer
					width = layerWidth;
					height = layerHeight;
				} else if (layerInfo.has("tiles")) {
					String tilesPath = layerInfo.getString("tiles");
					tilesPath = resolveTilePath(gameModel.getBasePath(),
							language, tilesPath);
					// %col% and %row% are left in the path as placeholders for the tile layer to
					// fill in.
					tilesPath += "/tile_%col%_%row%.565";

					layerWidth = layerInfo.getInt("width");
					layerHeight = layerInfo.getInt("height");
					layerPath = tilesPath;

					if (layerWidth < screenWidth || layerHeight < screenHeight) {
						float widthScale = (float) (screenWidth)
								/ (float) (layerWidth);
						float heightScale = (float) (screenHeight)
								/ (float) (layerHeight);
						mapScale = Math.max(widthScale, heightScale);

						if (mapScale >= 2.0f) {
							skip = true;
						}

						mapView.setMapScale(mapScale);
					}
				} else {
					throw new RuntimeException("Unknown layerInfo for layer "
							+ i + " in " + gameModel.getBasePath());
				}

				Log.d(getClass().getCanonicalName(), "Layer " + i + " skip? "
						+ skip + " scale: " + mapScale);

				// Create a tiled layer
				TapEvent currentLayer = TapEvent.values()[i];

				TileSource currentView = new TileSource(layerPath, width, height,
						layerWidth, layerHeight, skip);

				mapView.addLayer(currentLayer, currentView, mapScale);

				// The first layer that isn't skipped becomes the default one
				if (!firstFound && !skip) {
					firstLayer = currentLayer;
					firstFound = true;
				}
			}
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}

		mapView.setZoomLevel(firstLayer);
		mapView.setMapListener(new FocusSoundListener(this));
	}

	/**
	 * Creates a new animation with specific scaling ratios
	 */
	private ScaleAnimation createScaleAnimation(float ratioX, float ratioY) {
		// Both axes scale from ratioX to ratioY, pivoting 30% across and halfway down the view
		// itself.
		return new ScaleAnimation(ratioX, ratioY, ratioX, ratioY,
				Animation.RELATIVE_TO_SELF, 0.3f, Animation.RELATIVE_TO_SELF,
				0.5f);
	}

	/**
	 * Prepares the ring marker image before animation.
	 */
	ImageView getClueMarkerView(RelativeLayout layout,
			FinderMarker clueInfo) {
		ImageView image = (ImageView) layout.findViewById(R.id.ring_image);

		if (clueInfo.isFound()) {
			image.setImageBitmap(foundClueMarker);
		} else {
			// The hints preference defaults to on. With hints off, an unfound marker keeps
			// whatever image its layout already had.
			boolean hintsEnabled = AppPrefs.getFlag(getActivity(),
					Setting.FINDER_HINTS_ENABLED, true);
			if (hintsEnabled) {
				// With hints enabled, show the marker
				image.setImageBitmap(clueMarker);
			}
		}

		return image;
	}

	/**
	 * Computes the layout of a ring marker on the map, or null when the
	 * activity is gone.
	 */
	RelativeLayout.LayoutParams layoutRingMarker(Marker currentMarker,
			ImageView image) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The image is centred on the marker's scaled point. For x 500, scale 1.5 and a 60px
		// image, the left margin is 750 - 30 = 720.
		params.leftMargin = (int) (currentMarker.getX()
				* currentMarker.getScale() - image.getWidth() / 2);
		params.topMargin = (int) (currentMarker.getY()
				* currentMarker.getScale() - image.getHeight() / 2);

		FragmentActivity activity = getActivity();

		if (activity != null && activity.getWindowManager() != null) {
			@SuppressWarnings("deprecation")
			Display display = getActivity().getWindowManager()
					.getDefaultDisplay();

			// This only applies when the marker's left edge lies within 400px of the right edge of
			// the screen.
			if (params.leftMargin > display.getWidth() - 400
					&& currentMarker.getView() != null) {
				// If moving the marker to be centered would go off the screen,
				// we'll move the marker over so it's not a problem.
				TextView text = (TextView) currentMarker.getView()
						.findViewById(R.id.ring_text);
				ImageView imageView = (ImageView) currentMarker.getView()
						.findViewById(R.id.ring_image);

				int textWidth = text.getWidth();
				RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) text
						.getLayoutParams();
				RelativeLayout.LayoutParams imageViewParams = (RelativeLayout.LayoutParams) imageView
						.getLayoutParams();

				if (textWidth != 0) {
					// Text is aligned to the left, the ring goes to its end.
					textParams.leftMargin = 0;
					// The text is pinned to the left edge and the ring sits 15px before the text's
					// end. The marker then shifts left by the same amount, so the ring stays on
					// its point. With 200px text, the ring is at 185 and the marker moves left by
					// 185.
					int center = textWidth;
					center -= 15;
					imageViewParams.leftMargin = center;
					imageView.setLayoutParams(imageViewParams);
					text.setLayoutParams(textParams);
					params.leftMargin -= center;
				}
			}

			return params;
		}

		// Callers get null when the activity or its window manager is gone.
		return null;
	}

	/**
	 * Finds the correct path to the image map, based on the locale
	 */
	private String resolveImagePath(String basePath, String language,
			String imagePath) {
		// For example, "map.jpg" becomes "map_zh.565" or "map.565", prefixed with basePath. A path
		// without ".jpg" is the same in both variants.
		String zhImagePath = imagePath.replace(".jpg", "_zh.565");
		String enImagePath = imagePath.replace(".jpg", ".565");
		return basePath
				+ chooseLocalizedPath(language, zhImagePath, basePath
						+ zhImagePath, enImagePath);
	}

	/**
	 * Helper method for resolveImagePath / resolveTilePath that handles
	 * language codes, etc.
	 */
	private String chooseLocalizedPath(String language, String zhImagePath,
			String zhLocalizedPath, String enImagePath) {
		// Once a zh file has been found, languageCode stays "zh" and every later call returns the
		// zh path without checking the language or whether the file exists. Until then, zh is used
		// only when the language is "zh" and the localized file is present; an IOException falls
		// back to the English path.
		if (languageCode == null || !languageCode.equals("zh")) {
			try {
				if (language.equals("zh")
						&& ExpansionFiles.fileExists(getActivity(), zhLocalizedPath)) {
					languageCode = "zh";
					return zhImagePath;
				}
			} catch (final IOException e) {
				// Falls back to the default path
			}
			return enImagePath;
		}

		return zhImagePath;
	}

	/** Opens up the modal view that overlays the puzzle scene. */
	private void openCloseup(FinderMarker clueInfo) {
		loading = true;
		getOverlay().setNavVisible(false, null);
		getOverlay().setBottomLeftButton(false, null);
		getOverlay().setBottomRightInfoVisible(false);
		onPrepare();

		closeupShowing = true;
		String closeupImagePath = "Finder/Closeups/" + clueInfo.closeupImage;
		// Closeup zh variants keep the .jpg extension, unlike the map images.
		String zhImagePath = closeupImagePath.replace(".jpg", "_zh.jpg");

		Context context = getGameActivity().getApplicationContext();
		String language = ResourceUtil.getLanguage(context);

		if (language.equals("zh")) {
			try {
				if (ExpansionFiles.fileExists(context, zhImagePath)) {
					closeupImagePath = zhImagePath;
				}
			} catch (final IOException e) {
				Log.d("APKExpansionSupport",
						"Couldn't find zhPath for finder key clue");
			}
		}

		if (language.equals("zh")
				&& gameModel.getLevelId().equals("FINDER_CASE_6_OFFICE")) {
			GameState gameState = GameState.getInstance();

			closeupFragment = getGameActivity().loadCloseup(closeupImagePath,
					gameState.getContentFor("finder6"));
		} else {
			closeupFragment = getGameActivity().loadCloseup(closeupImagePath);
		}

		closeupFragment.setCloseListener(new RestartListener(this));
	}

	/** Fades out the ring text to transparency. */
	private void fadeOutRingText(Marker ringMarker) {
		AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
		// The ring text stays fully visible for 3s, then fades over 3s. fillAfter keeps it
		// transparent afterwards.
		animation.setStartOffset(3000);
		animation.setDuration(3000);
		animation.setFillAfter(true);

		View ringText = ringMarker.getView().findViewById(R.id.ring_text);
		ringText.setVisibility(View.VISIBLE);
		ringText.clearAnimation();
		ringText.startAnimation(animation);
	}

	/**
	 * Updates the ring lighting based on the progress of the clue.
	 */
	void updateRingAlpha(Marker ringMarker, FinderMarker clueInfo) {
		// Progress is used directly as the alpha. A zero-length animation with fillAfter holds
		// that alpha until the next update.
		float alpha1 = clueInfo.isFound() ? 1.0f : clueInfo.progress;

		if (!gameModel.isRevealed(clueInfo)) {
			alpha1 = 0.0f;
		}

		AlphaAnimation animation = new AlphaAnimation(alpha1, alpha1);
		animation.setDuration(0);
		animation.setFillAfter(true);

		View marker = ringMarker.getView();
		marker.startAnimation(animation);
	}

	/** Starts the alpha transition of the header text to it's new state */
	private void animateClueListHeader(boolean visible, int offset) {
		TextView header = (TextView) rootLayout
				.findViewById(R.id.clues_list_header);
		header.setTypeface(Typeface.SANS_SERIF);

		AlphaAnimation headerAnim = visible ? new AlphaAnimation(0, 1)
				: new AlphaAnimation(1, 0);
		// A fade-out is not held, so once it ends the header goes back to its own alpha.
		headerAnim.setFillAfter(visible);
		headerAnim.setDuration(250);
		headerAnim.setStartOffset(offset);
		header.setAnimation(headerAnim);
	}

	/**
	 * Finds the correct path to the map tiles, based on the locale
	 */
	private String resolveTilePath(String basePath, String language,
			String tilePath) {
		String zhTilePath = tilePath + "_zh";
		String enTilePath = tilePath;
		// The zh tile folder is detected by checking for its first tile, tile_0_0.565.
		return basePath
				+ chooseLocalizedPath(language, zhTilePath, basePath
						+ zhTilePath + "/tile_0_0.565", enTilePath);
	}

	/** Shows the found message popup for a clue. */
	void showClueDetail(FinderMarker clueInfo) {
		getGameActivity().createInfoPopup().setListener(
				new ClueInfoPopup(this, clueInfo));
	}

	/** Pulses the ring marker with a short scale animation. */
	private void pulseRingMarker(Marker ringMarker) {
		AnimationSet anim = new AnimationSet(false);

		ScaleAnimation scaleAnim1 = createScaleAnimation(0.5f, 1.1f);
		scaleAnim1.setDuration(250);
		anim.addAnimation(scaleAnim1);

		ScaleAnimation scaleAnim2 = createScaleAnimation(1.1f, 1.0f);
		scaleAnim2.setStartOffset(250);
		scaleAnim2.setDuration(50);
		anim.addAnimation(scaleAnim2);

		View marker = ringMarker.getView();
		marker.clearAnimation();
		marker.startAnimation(anim);
	}

	/** Called when the user taps a ring marker. */
	boolean handleMarkerTap(Marker ringMarker,
			final FinderMarker clueInfo) {
		boolean found = false;

		// If the ring is currently at rest opacity, the click is ignored
		if (!gameModel.isRevealed(clueInfo)) {
			return found;
		}

		found = gameModel.markFound(clueInfo);
		refreshClueList(false);
		pulseRingMarker(ringMarker);
		fadeOutRingText(ringMarker);

		AudioManager2.getInstance().playEffect(
				"Audio/SFX/UI_CAMERA_TAKE_01.m4a");

		if (gameModel.hasCloseupImage(clueInfo)) {
			this.openCloseup(clueInfo);
			// Once finalClueShown is set, later clues with a closeup only open the closeup. They
			// show no detail popup and run no end check.
			if (finalClueShown) {
				return true;
			}
		}

		/*
		 * The player will either be greeted with a textual clue found page, or
		 * a simple alert box.
		 */
		if (!clueInfo.foundMessage.equals("")) {
			// The first clue that has both a closeup and a found message sets finalClueShown; its
			// detail popup opens after the closeup.
			if (gameModel.hasCloseupImage(clueInfo)) {
				if (finalClueShown) {
					return true;
				} else {
					finalClueShown = true;
				}
			}
			showClueDetail(clueInfo);
		} else {
			// The end check runs here only for clues without a found message.
			checkGameEnd();
		}

		return found;
	}

	/** Called when a clue is found. */
	private void scheduleClueFound(FinderMarker clueInfo) {
		getGameActivity().createInfoPopup().setListener(
				new KeyFoundPopup(this));
	}

	/**
	 * Updates the found counter and the clue list, animating the list group
	 * when asked to.
	 */
	private void refreshClueList(boolean animate) {
		if (animate) {
			animateClueListGroup(clueListVisible);
		}

		getOverlay().setTopLeftHighlight(clueListVisible);

		// The counter shows the label, a blank line, then for example "3 / 7".
		String notFound = getActivity().getString(R.string._string_found_)
				+ "\n\n";
		notFound += gameModel.foundCount() + " / " + gameModel.markerCount();
		getOverlay().setTopLeftText(notFound);

		for (FinderMarker clue : clues.values()) {
			LinearLayout listItem = clueItemLayouts.get(clue);
			// Clues without a list item are skipped; FINDER_CASE_6 builds an item for only one
			// clue.
			if (listItem == null) {
				continue;
			}
			
			if (!gameModel.isRevealed(clue)) {
				// If the clue isn't highlighted, don't show it.
				listItem.setVisibility(View.GONE);
			} else {
				// If the clue is highlighted or has been solved, show it
				listItem.setVisibility(View.VISIBLE);
			}

			ImageView imageView = clueImageViews.get(clue);

			// In FINDER_CASE_6 the checkbox always stays off.
			if (gameModel.isFound(clue)
					&& !gameModel.getLevelId().equals("FINDER_CASE_6")) {
				imageView.setImageBitmap(checkboxOnBitmap);
			} else {
				imageView.setImageBitmap(checkboxOffBitmap);
			}
		}
	}

	/**
	 * Animates each clue item in succession for effect. The delay at the
	 * beginning should be provided by the previous animation, so that these
	 * animations overlap.
	 */
	private void animateClueList(boolean showing, int offset) {
		LinearLayout clueList = (LinearLayout) rootLayout
				.findViewById(R.id.clues_list_items);

		ScaleAnimation sAnim = null;
		AlphaAnimation aAnim = null;

		int width = clueList.getWidth();
		int height = clueList.getHeight();

		if (showing) {
			// The pivot is in absolute pixels: the right edge at half height, so the list grows
			// from its right side. Width and height are 0 before the list has been laid out.
			sAnim = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, width,
					height / 2);
			aAnim = new AlphaAnimation(0f, 1f);
		} else {
			sAnim = new ScaleAnimation(1.0f, 0.0f, 1.0f, 1.0f, width,
					height / 2);
			aAnim = new AlphaAnimation(1f, 0f);
		}
		sAnim.setDuration(75);
		aAnim.setDuration(75);
		sAnim.setStartOffset(offset);
		aAnim.setStartOffset(offset);
		AnimationSet aSet = new AnimationSet(true);
		aSet.addAnimation(sAnim);
		aSet.addAnimation(aAnim);

		clueList.clearAnimation();
		clueList.setAnimation(aSet);
	}

	/** Animates the clue list down the screen when it's toggled. */
	void animateClueListGroup(boolean showing) {
		ScaleAnimation listAnim;

		if (showing) {
			// Show the list
			listAnim = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f);
			clueListGroup.setVisibility(View.VISIBLE);
		} else {
			// Hide the list
			listAnim = new ScaleAnimation(1.0f, 0.0f, 1.0f, 1.0f);
			listAnim.setAnimationListener(new OverlayHideListener(this));
		}

		listAnim.setDuration(75);
		clueListGroup.clearAnimation();
		clueListGroup.setAnimation(listAnim);

		// The group scales over 75ms, the header fades from 75ms for 250ms, and the list starts at
		// 325ms = 75 + 250.
		animateClueListHeader(showing, 75);
		animateClueList(showing, 325);
	}

	/** Selects the finder content for this fragment. */
	private void openFinderScene() {
		selectPuzzle(ContentType.FINDER);
	}

	/**
	 * Loads the bitmaps used to represent a clue marker for both finished and
	 * unfinished clues.
	 */
	private void loadClueMarkers() {
		// When the config names no images, found and unfound clues use the same bitmap.
		String imageName = mapConfig.optString("clue_marker",
				"finder_highlight.png");
		clueMarker = BitmapCache.getInstance().loadBitmapFor(rootLayout,
				"Finder/" + imageName);

		imageName = mapConfig.optString("found_clue_marker",
				"finder_highlight.png");
		foundClueMarker = BitmapCache.getInstance().loadBitmapFor(rootLayout,
				"Finder/" + imageName);
	}

	/** Populates the list with the target information, for completion */
	private void buildClueList() {
		clueListGroup = (LinearLayout) rootLayout
				.findViewById(R.id.clues_list_group);

		// Load the checkbox images used when the item is or isn't solved.
		checkboxOffBitmap = BitmapCache.getInstance().loadBitmapFor(rootLayout,
				"app_assets/A1_Main/checkbox_off.png");
		checkboxOnBitmap = BitmapCache.getInstance().loadBitmapFor(rootLayout,
				"app_assets/A1_Main/checkbox_on.png");

		// Populate the list of items for this puzzle
		LinearLayout clueList = (LinearLayout) rootLayout
				.findViewById(R.id.clues_list_items);
		Log.d("FinderGame", gameModel.getLevelId());

		// This scene lists only the first marker, under a fixed name; an empty clue map throws
		// NoSuchElementException here.
		if (gameModel.getLevelId().equals("FINDER_CASE_6")) {
			LinearLayout listItem = (LinearLayout) inflater.inflate(
					R.layout.fragment_finder_clue_list_item, null);
			Map.Entry<String, FinderMarker> firstEntry = clues.entrySet()
					.iterator().next();
			FinderMarker clue = firstEntry.getValue();

			// Find the checkbox image
			ImageView imageView = (ImageView) listItem
					.findViewById(R.id.clue_list_item_image);
			clueImageViews.put(clue, imageView);
			clueItemLayouts.put(clue, listItem);

			TextView textView = (TextView) listItem
					.findViewById(R.id.clue_list_item_text);
			ImageView clueImage = (ImageView) listItem
					.findViewById(R.id.clue_list_item_clue_image);

			clueImage.setVisibility(View.GONE);
			textView.setVisibility(View.VISIBLE);
			textView.setTypeface(Typeface.SANS_SERIF);
			textView.setText(R.string._finder_clue_name_finder6a_);
			clueList.addView(listItem);

			getOverlay().setTopLeftIconListener(new ToggleOverlayListener(this));
		} else {
			for (FinderMarker clue : clues.values()) {
				LinearLayout listItem = (LinearLayout) inflater.inflate(
						R.layout.fragment_finder_clue_list_item, null);

				// Find the checkbox image
				ImageView imageView = (ImageView) listItem
						.findViewById(R.id.clue_list_item_image);
				clueImageViews.put(clue, imageView);
				clueItemLayouts.put(clue, listItem);

				TextView textView = (TextView) listItem
						.findViewById(R.id.clue_list_item_text);
				ImageView clueImage = (ImageView) listItem
						.findViewById(R.id.clue_list_item_clue_image);

				textView.setTypeface(Typeface.SANS_SERIF);
				textView.setVisibility(View.GONE);
				clueImage.setVisibility(View.GONE);

				if (clue.hasClueImage()) {
					clueImage.setVisibility(View.VISIBLE);
					String imagePath = gameModel.getBasePath() + "Clues/"
							+ clue.clue;
					clueImage.setImageBitmap(BitmapCache.getInstance()
							.loadBitmapFor(rootLayout, imagePath));
				} else {
					textView.setVisibility(View.VISIBLE);
					String clueText = ResourceUtil.getStringByName(
							getActivity(), clue.clue);
					textView.setText(clueText);
				}

				clueList.addView(listItem);
			}

			getOverlay().setTopLeftIconListener(
					new ToggleOverlayAltListener(this));
		}
	}

	/** Shows the info popup when the scene has info text. */
	private void scheduleEndCheck() {
		// The info popup is shown only for scenes that have info text.
		if (!gameModel.hasInfoText()) {
			return;
		}

		getGameActivity().createInfoPopup().setListener(
				new ObjectInfoPopup(this));
	}

	/** Adds a few debug buttons to the overlay. */
	private void setupDebugButtons() {
		getOverlay().showDebugMenu();
		this.addDebugOptions();
		getOverlay().addDebugButton("Show Skip", new PauseClickListener(this));
		getOverlay().addDebugButton("Map Debug",
				new HelpButtonListener(this));
	}

	/** Sets the timer box to display a timer with zeros, to start. */
	private void showTimer() {
		getOverlay().setBottomLeftButton(true, "0:00");
	}

	@Override
	protected void onFinishRequested() {
		int message = R.string._string_time_running_out_;
		// The confirmation text changes once the hint has been found.
		if (gameModel.isKeyFound()) {
			message = R.string._string_found_key_confirm_;
		}

		getGameActivity().createInfoPopup().setListener(
				new ConfirmPopup(this, message));
	}

	@Override
	public void refreshTimer() {
		// Every refresh of the timer shows the out-of-time popup.
		super.refreshTimer();

		getGameActivity().createInfoPopup().setListener(
				new OutOfTimePopup(this));
	}

	@Override
	protected void tick() {
		super.tick();
		this.advanceFrame();
	}

	@Override
	protected void onPrepare() {
		getOverlay().setStatusVisible(false);
	}

	@Override
	protected void onFinishedPrepare() {
		// The overlay can be gone by the time preparation finishes.
		if (getOverlay() == null) {
			return;
		}

		if (!gameModel.isFinished()) {
			getOverlay().setStatusVisible(true);
		}
	}

	/**
	 * Builds the finder view and loads the scene config.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		rootLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_finder,
				container, false);

		gameModel = (FinderScene) getSession();

		mapView = (TiledScrollView) rootLayout
				.findViewById(R.id.tiled_scroll_view);
		activeFragment = this;
		suppressHint = true;

		// Fall back to a default scene when there is no session
		if (gameModel == null) {
			GameState gameState = GameState.getInstance();
			gameModel = (FinderScene) gameState
					.getGame("FINDER_CASE_2_CHECK");
			getGameActivity().setCurrentGame(gameModel);
		}

		gameModel.useZhVariant(getActivity());

		// Read in this config file
		mapConfig = gameModel.getSceneJson(getActivity());
		clues = gameModel.getMarkers(getActivity());
		clueTiming = gameModel.getDifficulty(getActivity());

		AudioManager2.getInstance().playMusic(
				getGameActivity().getApplicationContext(),
				"Audio/Music/audio_05_Dark_Times.m4a");

		openFinderScene();

		// Until the game's flag is set, the game waits for a click before starting; otherwise it
		// starts at once.
		if (!GameState.getInstance().hasFlag(gameModel.getGameId())) {
			setPendingClickListener(new StartClickListener(this));
		} else {
			startScene();
		}

		return rootLayout;
	}

	@Override
	public void onDestroyView() {
		Log.e("FinderGameFragment", "onDestroyView");

		MainOverlayFragment overlay = getOverlay();
		if (overlay != null) {
			overlay.setBottomLeftButton(false, null);
			overlay.setBottomRightInfoButton(false, null);
			overlay.setNavVisible(false, null);
			overlay.clearDebugMenu();
		}

		// The cache's bitmaps are recycled before rootLayout is released as their owner.
		BitmapCache.getInstance().recycleBitmap(checkboxOnBitmap);
		BitmapCache.getInstance().recycleBitmap(checkboxOffBitmap);
		BitmapCache.getInstance().recycleBitmap(foundClueMarker);
		BitmapCache.getInstance().recycleBitmap(clueMarker);
		checkboxOnBitmap = null;
		checkboxOffBitmap = null;
		BitmapCache.getInstance().releaseOwner(rootLayout);

		AudioManager2.getInstance().releaseFinishedPlayers();

		// Clue images loaded for rootLayout are detached before the view goes away.
		for (LinearLayout layout : clueItemLayouts.values()) {
			ImageView clueImage = (ImageView) layout
					.findViewById(R.id.clue_list_item_clue_image);
			clueImage.setImageBitmap(null);
			clueImage.invalidate();
		}

		mapView.reset();

		super.onDestroyView();
	}

	@Override
	protected boolean isFinished() {
		// While a closeup is open, the game never counts as finished.
		if (closeupShowing) {
			return false;
		} else {
			return super.isFinished();
		}
	}

	@Override
	protected void exitGame() {
		/* Gets rid of any halfway-updated animations. */
		resetProgress();
		super.exitGame();
	}

	/** Loads the map and the clues and starts the game. */
	public void startScene() {
		// The layers go in before the markers are added to the map. buildClueList fills
		// clueItemLayouts, which refreshClueList reads, and it also finds the group that the
		// animated refresh scales.
		loadMapLayers();
		loadClueMarkers();
		addClueMarkers();
		resetClueAnimations();
		showTimer();
		startTimer();
		scheduleEndCheck();
		buildClueList();
		refreshClueList(true);
		setupDebugButtons();
	}
}
