/*
 * Builds and drives the in-game overlay: a slide-out menu of six navigation items, corner buttons
 * and icons, and status and debug panels. onCreateView inflates the layout and caches its key
 * views. It then adds the menu items, binds the title toggle and, when skip-intro is on, starts a
 * one-second status timer. onDestroyView recycles cached bitmaps, releases finished audio players,
 * stops the timer and removes debug buttons. Many setters post small runnables to the UI thread
 * through the host activity, so they need the fragment attached; others touch views directly and
 * must run on the UI thread. menuEntries and menuOpen are the state shared by menu building,
 * highlighting and animation.
 */
package com.belrevik.sherlock.android;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.map.MapFragment;
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.billing.LoginSdkAdapter;
import com.belrevik.sherlock.model.clue.Mission;
import com.belrevik.sherlock.util.AppUtil;
import com.belrevik.sherlock.util.BitmapCache;

import java.util.ArrayList;
import java.util.Timer;

public class MainOverlayFragment extends Fragment {
	public static LoginSdkAdapter sharedModel = null;
	
	RelativeLayout overlayRoot;
	LinearLayout mainMenu;
	BitmapCache statsTracker;
	/**
	 * Whether the menu panel is shown; starts true, is updated by animateMenu as soon as an
	 * animation starts, and lets setPanelVisible skip requests that match it.
	 */
	boolean menuOpen = true;
	LinearLayout menuItemsLayout;
	View titleBanner;
	private View titleGroup;
	private Timer refreshTimer;

	
	/**
	 * Debug buttons added by addDebugButton, kept so rebuildDebugMenu can remove exactly these
	 * from the debug layout.
	 */
	private ArrayList<View> debugViews = new ArrayList<View>();


	/**
	 * One entry per menu row in insertion order; addMenuItems refuses to run when this is
	 * non-empty.
	 */
	private ArrayList<OverlayEntry> menuEntries = new ArrayList<OverlayEntry>(10);
	/**
	 * Saved in onCreateView before addMenuItems, which inflates each menu row with it.
	 */
	private LayoutInflater inflater;

	ImageView loadIcon(int viewId, String asset) {
		return loadIconInto(overlayRoot, viewId, asset);
	}
	
	/**
	 * Sets the icon named by the given image path into the imageview at the given container view's id.
	 */
	private ImageView loadIconInto(View imageContainerView, int viewId, String icon) {
		final Activity activity = getActivity();
		activity.runOnUiThread(new ShowTextRunnable(this, imageContainerView, viewId, icon));
		// The image is set later by the posted runnable, so the returned view may still show its
		// old image; callers in this class use it for visibility and listeners. getActivity must
		// be non-null here.
		return (ImageView) imageContainerView.findViewById(viewId);
	}

	private void clearTextView(int id) {
		// Resets typeface, colour and text as well as hiding, so a later caller that only makes
		// the view visible starts from empty white text.
		TextView text = (TextView) overlayRoot.findViewById(id);
		text.setTypeface(Typeface.SANS_SERIF);
		text.setTextColor(getResources().getColor(R.color.white));
		text.setText("");
		text.setVisibility(View.GONE);
	}

	private void addMenuItem(LinearLayout container, int labelId, String imageAsset, int bkgColour, Class<? extends Fragment> fragmentType) {
		final GameActivity activity = (GameActivity) getActivity();

		// Inflated with attachToRoot false so the layout params come from container, then attached
		// explicitly by addView below.
		View menuItemView = inflater.inflate(R.layout.main_menu_item, container, false);
		
		TextView textView = (TextView) menuItemView.findViewById(R.id.item_text);
		textView.setTypeface(Typeface.SANS_SERIF);
		textView.setText(labelId);
		
		menuItemView.setOnClickListener(new NavigateClickListener(this, activity, fragmentType));

		loadIconInto(menuItemView, R.id.icon, "app_assets/0.0_slideout/" + imageAsset);
		loadIconInto(menuItemView, R.id.arrow_icon, "app_assets/0.0_slideout/" + "iconbtn_transforward_02.png");
		container.addView(menuItemView);
		OverlayEntry e = new OverlayEntry(this);
		// The entry's index field holds the background colour resource id, which refreshMenuColors
		// applies while the row's fragment is showing.
		e.index = bkgColour;
		e.fragmentClass = fragmentType;
		e.view = menuItemView;
		menuEntries.add(e);
	}
	
	private void setTextAsync(int viewId, String text) {
        final Activity activity = getActivity();
        activity.runOnUiThread(new SetTextRunnable(this, viewId, text));
	}
	
	private void setStatusText(String info) {
		TextView tv = (TextView) overlayRoot.findViewById(R.id.status_text);
		tv.setTypeface(Typeface.SANS_SERIF);
		tv.setText(info);
	}

	final void animateMenu(boolean out) {
		TranslateAnimation animation;
		if (out) {
			// Deltas are relative to the panel's own width: -1 starts it one full width to the
			// left and 0 ends it in place, so it slides in. The hide branch reverses this and
			// leaves hiding to AnimationHideListener.
			animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, -1, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0);
			mainMenu.setBackgroundColor(Color.argb(255, 0, 0, 0));
			titleBanner.setVisibility(View.VISIBLE);
			menuItemsLayout.setVisibility(View.VISIBLE);
		} else {
			animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0);
			animation.setAnimationListener(new AnimationHideListener(this));
		}
		// The slide lasts 75 ms; clearAnimation first cancels a slide still running, so a quick
		// double toggle does not stack two animations.
		animation.setDuration(75);
		mainMenu.clearAnimation();
		mainMenu.setAnimation(animation);
        // menuOpen changes when the animation is set, not when it ends, so setPanelVisible sees
        // the new state at once.
        menuOpen = out;
	}
	private void startStatusTimer() {
		final GameState state = GameState.getInstance();
		// Refresh the status timer, if switched on
		if (state.isSkipIntro()) {
	        refreshTimer = new Timer();
	        // First run after 1000 ms, then every 1000 ms at a fixed rate on the Timer's own
	        // thread; onDestroyView cancels it, and without that the task would keep firing after
	        // the views are gone.
	        refreshTimer.scheduleAtFixedRate(new OverlayTimerTask(this), 1000, 1000);
		}
	}
	private void bindTitleClick() {
		titleGroup.setOnClickListener(new ToggleClickListener(this));
	}

	/**
	 * Touches views directly, so it must run on the UI thread. With skip-intro off it hides the
	 * status line and stops. Otherwise, for mission 2, stage 1, the player at (10.0, 20.0), 5
	 * cached bitmaps and playable missions 0 and 3, it builds " msn 2 stg 1 pos 10.0,20.0 b2i 5
	 * iap 0 3 ldrbrd id " followed by the leaderboard id.
	 */
	public void refreshStatusText() {
		TextView tv = (TextView) overlayRoot.findViewById(R.id.status_text);
		tv.setTypeface(Typeface.SANS_SERIF);
		if (GameState.getInstance().isSkipIntro()) {
			tv.setVisibility(View.VISIBLE);
		} else {
			tv.setVisibility(View.GONE);
			return;
		}
		GameState state = GameState.getInstance();
		// Add some info about what level we're at
		Mission mission = state.getCurrentMission();
		String info = " msn " + mission.getMissionIndex();
		info += " stg " + mission.getStageIndex();
		PointF pos = state.getPlayer().getPosition();
		info += " pos " + pos.x + "," + pos.y;
		info += " b2i " + BitmapCache.getInstance().size();
		info += " iap";
		for (Mission m : state.getMissions()) {
			if (m.isPlayable()) {
				info += " " + m.getMissionIndex();
			}
		}
		// debug header info
		info += " ldrbrd id " + state.getPlayer().getLeaderboardId();

		setStatusText(info);
	}

	public void setTopLeftIconListener(OnClickListener listener) {
		ImageView iv = (ImageView) overlayRoot.findViewById(R.id.main_overlay_top_left_icon);
		iv.setOnClickListener(listener);
	}

	public void setTopLeftText(String text) {
		setTextAsync(R.id.main_overlay_top_left_text, text);
	}

	public void addDebugButton(String text, OnClickListener listener) {
		// Debug buttons exist only when skip-intro is on; otherwise the call does nothing.
		if (!GameState.getInstance().isSkipIntro()) {
			return;
		}
		TextView button = new TextView(getActivity());
		button.setTypeface(Typeface.SANS_SERIF);
		button.setText(text);
		button.setPadding(10, 10, 10, 10);
		button.setTextColor(Color.WHITE);
		button.setOnClickListener(listener);
		LinearLayout layout = ((LinearLayout) overlayRoot.findViewById(R.id.debug_overlay));
		layout.addView(button);
		debugViews.add(button);
		// Each added button makes the debug layout visible again, undoing the hide done by
		// rebuildDebugMenu.
		layout.setVisibility(View.VISIBLE);
	}

	/**
	 * A disabled overlay ignores taps on all its views, for example while a popup is open.
	 */
	public void setEnabled(boolean enabled) {
		setEnabled(overlayRoot, enabled);
	}

	/**
	 * Recurses depth-first so every descendant gets the flag, because disabling a parent view does
	 * not by itself disable its children.
	 */
	private static void setEnabled(View view, boolean enabled) {
		view.setEnabled(enabled);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				setEnabled(((ViewGroup) view).getChildAt(i), enabled);
			}
		}
	}

	public void setMenuVisible(boolean b) {
		if (b) {
			// Opening the menu hides the status area; setStatusVisible posts its change, so it
			// lands after this method's own visibility change.
			setStatusVisible(false);
		}
		mainMenu.setVisibility(b ? View.VISIBLE : View.GONE);
	}
	
	public void setNavVisible(boolean b, OnClickListener listener) {
        final Activity activity = getActivity();
        activity.runOnUiThread(new ShowSkipButtonRunnable(this, b, listener));		
	}

	public void setBottomLeftButton(boolean show, String text) {
		// The background icon is loaded even when hiding, because bg is needed to change its
		// visibility.
		ImageView bg = loadIcon(R.id.main_overlay_bottom_left_icon, "app_assets/A2_Generic_Buttons/iconbtn_whitedefault_01.png");

		if (!show) {
			overlayRoot.findViewById(R.id.main_overlay_bottom_left_text).setVisibility(View.GONE);
			bg.setVisibility(View.GONE);
		} else {
			overlayRoot.findViewById(R.id.main_overlay_bottom_left_text).setVisibility(View.VISIBLE);
			bg.setVisibility(View.VISIBLE);
			// The bottom-left button and the navigation arrow share the corner; showing this
			// button hides the arrow, and setNavButton does the reverse.
			overlayRoot.findViewById(R.id.main_overlay_nav_bottom_left_icon).setVisibility(View.GONE);
			setTextAsync(R.id.main_overlay_bottom_left_text, text);
            final Activity activity = getActivity();
            activity.runOnUiThread(new ShowIconRunnable(this, bg));
		}
	}

	public void refreshMenuColors() {
		final GameActivity activity = (GameActivity) getActivity();
		// Update the menu background highlight colours
		for (OverlayEntry entry : menuEntries) {
			View dest = entry.view;
			if (activity.isShowing(entry.fragmentClass)) {
				// Only rows whose fragment the GameActivity reports as showing get their colour;
				// every other row is reset to clear, so a previous highlight does not linger.
				dest.setBackgroundColor(getResources().getColor(entry.index));
			} else {
				dest.setBackgroundColor(getResources().getColor(R.color.clear));
			}
		}
	}

	public void showTopLeftIcon(String icon) {
		// Switches the top-left corner into status mode by hiding the menu and showing the status
		// area before the icon is loaded.
		setMenuVisible(false);
		setStatusVisible(true);
		loadIcon(R.id.main_overlay_top_left_icon, icon);
	}

	public void setPanelVisible(boolean b) {
		// No-op when the panel is already in the requested state; otherwise the change is posted
		// to the UI thread.
		if (b == menuOpen) return;
		final Activity activity = getActivity();
		activity.runOnUiThread(new RefreshRunnable(this,b));
	}

	public void setTopRightBackButton(boolean b,
			OnClickListener closeHandler) {
		// The top-right slots share one corner, so all are cleared first and only the back button
		// and its label are brought back.
		hideTopRightIcons();

		ImageView buttonBkg = loadIcon(R.id.main_overlay_top_right_icon, "app_assets/A2_Generic_Buttons/iconbtn_bluedefault_01.png");

		TextView text = (TextView) overlayRoot.findViewById(R.id.main_overlay_top_right_text);
		text.setTypeface(Typeface.SANS_SERIF);
		text.setText(R.string._btn_back_);

		if (!b) {
			buttonBkg.setVisibility(View.GONE);
			text.setVisibility(View.GONE);
			return;
		} else {
			buttonBkg.setVisibility(View.VISIBLE);
			text.setVisibility(View.VISIBLE);
			buttonBkg
					.setOnClickListener(new HideViewsClickListener(this, buttonBkg, text, closeHandler));
		}
	}

	public void addMenuItems() {
        // Called from onCreateView; a second call on the same instance throws instead of adding
        // duplicate rows.
        if (menuEntries.size() > 0) {
        	throw new RuntimeException("Already initialised mmi");
        }
        LinearLayout container = ((LinearLayout) overlayRoot.findViewById(R.id.menu_items));
        // Rows appear in this order; each pairs a label, an icon file, a highlight colour and the
        // fragment class that a tap on the row navigates to.
        addMenuItem(container, R.string._btn_menu_map_, "iconbtn_menumap.png", R.color.menu_bkg_map, MapFragment.class);
        addMenuItem(container, R.string._btn_menu_cases_, "iconbtn_menucases.png", R.color.menu_bkg_cases, CaseListFragment.class);
        addMenuItem(container, R.string._btn_menu_games_, "iconbtn_menugames.png", R.color.menu_bkg_games, GamesFragment.class);
        addMenuItem(container, R.string._btn_menu_you_, "iconbtn_menuyou.png", R.color.menu_bkg_you, YouMenuFragment.class);
        addMenuItem(container, R.string._btn_menu_shop_, "iconbtn_menustore.png", R.color.menu_bkg_mindpalace, ShopFragment.class);
        addMenuItem(container, R.string._btn_menu_settings_, "iconbtn_settings.png", R.color.menu_bkg_settings, SettingsFragment.class);
	}

	public void setBottomRightInfoVisible(boolean b) {
		ImageView i = loadIcon(R.id.main_overlay_bottom_right_icon,
				"app_assets/A2_Generic_Buttons/iconbtn_info_01.png");
		i.setVisibility(b ? View.VISIBLE : View.GONE);
	}
	

	public void setTopRightCloseButton(boolean b, OnClickListener closeHandler) {
		hideTopRightIcons();
		Log.d("MainOverlayFragment", "Attempting to show close button");
		ImageView iv = loadIcon(R.id.main_overlay_top_right_icon,
				"app_assets/A2_Generic_Buttons/iconbtn_close_01.png");
		if (!b) {
			iv.setVisibility(View.GONE);
		} else {
			iv.setVisibility(View.VISIBLE);
			iv.setOnClickListener(new HideThenClickListener(this, iv, closeHandler));
		}
	}

	public void hideBottomRightButton() {
		setBottomRightInfoButton(false, null);
	}

	public void setStatusVisible(boolean visible) {
		final Activity activity = getActivity();
		activity.runOnUiThread(new UpdateTopLeftRunnable(this, visible));
	}


	public void setBottomRightInfoButton(boolean hasInfo,
			OnClickListener onClickListener) {
		ImageView i = loadIcon(R.id.main_overlay_bottom_right_icon,
				"app_assets/A2_Generic_Buttons/iconbtn_info_01.png");
		if (!hasInfo) {
			i.setVisibility(View.GONE);
			// When hiding, the listener is cleared, so hideBottomRightButton passing null leaves
			// no handler attached.
			i.setOnClickListener(null);
		} else {
			i.setVisibility(View.VISIBLE);
			i.setOnClickListener(new ClickThenHideListener(this, onClickListener, i));
		}		
	}
    
    public void hideTopRightBack() {
    	setTopRightBackButton(false, null);
    }

	public void setTopLeftHighlight(boolean b) {
		TextView tv = (TextView) overlayRoot.findViewById(R.id.main_overlay_top_left_text);
		if (b) {
			showTopLeftIcon("app_assets/A1_Main/iconbtn_light_blue_04.png");
			tv.setTextColor(getResources().getColor(R.color.black));
		} else {
			showTopLeftIcon("app_assets/A1_Main/iconbtn_blue_01.png");
			tv.setTextColor(getResources().getColor(R.color.white));
		}
		
	}

	public void setNavButton(boolean b, OnClickListener onClickListener) {
		ImageView i = loadIcon(R.id.main_overlay_nav_bottom_left_icon,
				"app_assets/1.0_map/map_arrow.png");

		// The listener is replaced on every call, including calls that hide the arrow.
		i.setOnClickListener(onClickListener);

		if (b) {
			overlayRoot.findViewById(R.id.main_overlay_bottom_left_icon).setVisibility(View.GONE);
			i.setVisibility(View.VISIBLE);
		} else {
			i.setVisibility(View.GONE);
		}
	}

	public void showDebugMenu() {
		rebuildDebugMenu(true);
	}

	public void rebuildDebugMenu(boolean show) {
		// Remove any previous debug buttons, then add them again if requested
		LinearLayout layout = ((LinearLayout) overlayRoot.findViewById(R.id.debug_overlay));
		// Hidden first, so with show false or skip-intro off the layout ends empty and hidden;
		// each addDebugButton call makes it visible again.
		layout.setVisibility(View.GONE);
		for (View child : debugViews) {
			layout.removeView(child);
		}
		debugViews.clear();
		if (!show || !GameState.getInstance().isSkipIntro()) {			
			return;
		}
		final GameActivity activity = (GameActivity) getActivity();


		addDebugButton("Hide", new OverlayDismissListener(this));
		addDebugButton("Disable", new DismissAndResetListener(this));
		addDebugButton("Secret Debug Menu", new StartTutorialClickListener(this, activity));
	}

	public void clearDebugMenu() {
		((LinearLayout) overlayRoot.findViewById(R.id.debug_overlay)).removeAllViews();
	}
	public void hideTopRightIcons() {
		// Hides the small icon and both large top-right icons and resets their labels through
		// clearTextView; showLargeIcons brings the large pair back.
		ImageView tr = (ImageView) overlayRoot.findViewById(R.id.main_overlay_top_right_icon);
		ImageView tr2 = (ImageView) overlayRoot.findViewById(R.id.main_overlay_top_right_large_icon);
		ImageView tr3 = (ImageView) overlayRoot.findViewById(R.id.main_overlay_top_right_second_large_icon);
		// Hide all the icons
		tr.setVisibility(View.GONE);
		tr2.setVisibility(View.GONE);
		tr3.setVisibility(View.GONE);

		// Hide all the text
		clearTextView(R.id.main_overlay_top_right_text);
		clearTextView(R.id.main_overlay_top_right_large_text);
		clearTextView(R.id.main_overlay_top_right_second_large_text);		
	}

	public void updateMoneyText() {
		// refresh money and info
		TextView tr2txt = (TextView) overlayRoot.findViewById(R.id.main_overlay_top_right_large_text);
		TextView tr3txt = (TextView) overlayRoot.findViewById(R.id.main_overlay_top_right_second_large_text);
		// The first large label shows the current mission's bonus count formatted by
		// AppUtil.formatDuration; the second shows the score after a pound sign, e.g. a score of
		// 120 becomes "£120".
		tr2txt.setText(AppUtil.formatDuration(GameState.getInstance().getCurrentMission().getBonusCount()));
		tr3txt.setText("\u00A3"+GameState.getInstance().getScore());
	}

	public void pulseLargeIcon() {
		TextView tr3txt = (TextView) overlayRoot.findViewById(R.id.main_overlay_top_right_second_large_text);
		ImageView tr3 = (ImageView) overlayRoot.findViewById(R.id.main_overlay_top_right_second_large_icon);					
		// The pivot is the icon's centre in pixels; before layout its width and height are 0, so
		// the pivot falls at the top-left corner.
		int offX = tr3.getWidth()/2, offY = tr3.getHeight()/2;
		// Grows to 110% over 100 ms; AnimationEndListener is handed the shrink-back animation (100
		// ms after a 50 ms offset) and both views.
		ScaleAnimation inout = new ScaleAnimation(1, 1.1f, 1, 1.1f, offX, offY);

		ScaleAnimation updown = new ScaleAnimation(1.1f, 1, 1.1f, 1, offX, offY);
	
		updown.setDuration(100);
		updown.setStartOffset(50);
		inout.setAnimationListener(new AnimationEndListener(this, tr3, updown, tr3txt));
		inout.setDuration(100);
		tr3.setAnimation(inout);
		// The same animation object drives the icon and its label, so they scale together.
		tr3txt.setAnimation(inout);			
	}
	public void showLargeIcons() {
		ImageView tr2 = loadIcon(R.id.main_overlay_top_right_large_icon,
				"app_assets/A2_Generic_Buttons/iconbtn_whitedefault_01.png");
		
		ImageView tr3 = loadIcon(R.id.main_overlay_top_right_second_large_icon,
				"app_assets/A2_Generic_Buttons/iconbtn_whitedefault_01.png");

		tr2.setVisibility(View.VISIBLE);
		tr3.setVisibility(View.VISIBLE);
			// Show all the text
			TextView tr2txt = (TextView) overlayRoot.findViewById(R.id.main_overlay_top_right_large_text);
			TextView tr3txt = (TextView) overlayRoot.findViewById(R.id.main_overlay_top_right_second_large_text);
			tr2txt.setTypeface(Typeface.SANS_SERIF);
			tr3txt.setTypeface(Typeface.SANS_SERIF);
			
			tr2txt.setVisibility(View.VISIBLE);
			tr3txt.setVisibility(View.VISIBLE);
			tr2txt.setTextColor(getResources().getColor(R.color.generic_blue));
			tr3txt.setTextColor(getResources().getColor(R.color.generic_blue));
	}

	/**
	 * Called to have the Fragment instantiate its user interface view.
	 * 
	 * @param inflater
	 *            The LayoutInflater object that can be used to inflate any
	 *            views in the fragment,
	 * @param container
	 *            If non-null, this is the parent view that the fragment's UI
	 *            should be attached to. The fragment should not add the view
	 *            itself, but this can be used to generate the LayoutParams of
	 *            the view.
	 * @param savedInstanceState
	 *            If non-null, this fragment is being re-constructed from a
	 *            previous saved state as given here.
	 * @return Return the View for the fragment's UI, or null.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {	
		// The inflater is saved and overlayRoot inflated before anything else, because the view
		// lookups and addMenuItems that follow depend on both.
		this.inflater = inflater;
	        overlayRoot = (RelativeLayout) inflater.inflate(R.layout.fragment_main_overlay, container, false);

	        statsTracker = BitmapCache.getInstance();
	        mainMenu = (LinearLayout) overlayRoot.findViewById(R.id.main_menu);
	        // Grab the menu items panel so we can show/hide it in 1 shot
	        menuItemsLayout = ((LinearLayout) overlayRoot.findViewById(R.id.menu_items));
	        // We grab the title banner just so we can hide/show it
	    	titleBanner = overlayRoot.findViewById(R.id.title_banner);
	    	titleGroup = overlayRoot.findViewById(R.id.title_group);
	    	// addMenuItems needs the inflater and overlayRoot; startStatusTimer runs last, after
	    	// all views are cached.
	    	addMenuItems();
	    	bindTitleClick();
	    	startStatusTimer();
	    	
	    	return overlayRoot;
	}
	
	@Override
	public void onDestroyView() {
		// Recycles everything held by the shared BitmapCache instance and releases finished audio
		// players before the views go away.
		statsTracker.recycleAll();
        AudioManager2.getInstance().releaseFinishedPlayers();
        if (refreshTimer != null) {
        	// cancel stops future runs and purge drops the cancelled tasks from the queue; the
        	// null check covers the case where skip-intro was off and no timer was made.
        	refreshTimer.cancel();
        	refreshTimer.purge();
        }
		// Passing false removes and forgets all tracked debug buttons without adding new ones.
		rebuildDebugMenu(false);
		
		super.onDestroyView();
	}
	
}
