/*
 * Shows a swipeable set of instruction images for a game screen; the static factories take a popup
 * from the activity and append page names to it. onCreateView disables the main overlay and wires
 * up the close button (unless an auto-advance task is set), a blinking next hint, the pager and
 * one indicator dot per page. close tears the pager down once and hands control back to the
 * activity, and both the close button and AutoAdvanceTask go through it. When an auto-advance task
 * is set, the first page scroll schedules AutoAdvanceTask, which closes the modal after a delay
 * and then runs that task.
 */
package com.belrevik.sherlock.android.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.GameActivity;
import com.belrevik.sherlock.util.AppUtil;
import com.belrevik.sherlock.util.BitmapCache;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class InfoModalFragment extends Fragment
{
	private ContentPagerAdapter adapter;
	private RelativeLayout root;
	private ViewPager viewPager;
	private BitmapCache imageLoader;
	private Bitmap indicatorBitmap;
	private ArrayList<ImageView> indicators;
	/**
	 * Full asset paths built by addPage, in page order; the pager, the indicators and the
	 * single-page checks all read this list, so pages must be added before the view is created.
	 */
	ArrayList<String> pagePaths = new ArrayList<String>();
	/**
	 * Guards close so that its teardown and activity calls run only once, even if both a click and
	 * the auto-advance trigger it.
	 */
	private boolean closed = false;
	/**
	 * Called after close by InfoCloseClickListener, which then sets it back to null.
	 */
	View.OnClickListener closeListener;
	private ImageView nextHintView;
	private Timer timer;
	private GameActivity activity;
	/**
	 * When set, the close button gets no listener, and the first page scroll schedules a close
	 * followed by a run of this task.
	 */
	TimerTask autoAdvanceTask;
	/**
	 * Set on the first scroll so that PageChangeListener schedules the auto-advance only once.
	 */
	boolean pageScrolled = false;
	
	
	public static InfoModalFragment createDefault(GameActivity activity)
	{
		return createMindPalace(activity);
	}
		
	public static InfoModalFragment create(
			GameActivity activity,
			ContentType screen)
	{
		// Menu colors are refreshed before the popup is built and again in close.
		activity.getMainOverlay().refreshMenuColors();
		
		// Each content type maps to its own page set, with TAXI using the blocks pages and TUBE
		// the pipes pages; a type with no case here falls through to the exception.
		switch(screen)
		{
			case MAP:
				return createMap(activity);
			case AUDIO:
				return createAudio(activity);
			case FINDER:
				return createFinder(activity);
			case TRAVEL:
				return createTravel(activity);
			case MINDPALACE:
				return createMindPalace(activity);
			case TAXI:
				return createBlocks(activity);
			case TUBE:
				return createPipes(activity);
			case DECODER:
				return createDecoder(activity);
			case MONIES:
				return createMonies(activity);
			case IMAGE_UNSCRAMBLER:
				return createImageUnscrambler(activity);
		}

		throw new RuntimeException("Unknown screen " + screen);
	}
	
	public InfoModalFragment addPage(String imagePath)
	{
		// For example, addPage("map1") stores Localization/Info_Screens/instructions_map1.png;
		// returning this lets the factories chain their calls.
		imagePath = "Localization/Info_Screens/instructions_" + imagePath + ".png";
		
		pagePaths.add(imagePath);
		return this;
	}
	
	public static InfoModalFragment createMap(GameActivity activity)
	{
		return activity
			.createPopup()
			.addPage("map1")
			.addPage("map2")
			.addPage("map3");
	}
	
	private static InfoModalFragment createImageUnscrambler(GameActivity activity)
	{
		return activity
			.createPopup()
			.addPage("imageunscrambler1")
			.addPage("imageunscrambler2");
	}
	
	private static InfoModalFragment createBlocks(GameActivity activity)
	{
		return activity
			.createPopup()
			.addPage("blocks");
	}
	
	public static InfoModalFragment createTravel(GameActivity activity)
	{
		return activity
			.createPopup()
			.addPage("travel");
	}
	
	private static InfoModalFragment createMonies(GameActivity activity)
	{
		return activity
			.createPopup()
			.addPage("monies");
	}
	
	public static InfoModalFragment createAudio(GameActivity activity)
	{
		return activity
			.createPopup()
			.addPage("audio");
	}
	
	public static InfoModalFragment createFinder(GameActivity activity)
	{
		return activity
			.createPopup()
			.addPage("finder1")
			.addPage("finder2");
	}
	
	private static InfoModalFragment createDecoder(GameActivity activity)
	{
		return activity
			.createPopup()
			.addPage("decoder")
			.addPage("decoder2");
	}
	
	private static InfoModalFragment createPipes(GameActivity activity)
	{
		return activity
				.createPopup()
				.addPage("pipes1")
				.addPage("pipes2");
	}
	
	private static InfoModalFragment createMindPalace(GameActivity activity)
	{
		return activity
			.createPopup()
			.addPage("mindpalace");
	}
	
	/**
	 * Only the first call does anything: it detaches the pager, lets the activity remove the
	 * fragment and refresh its menus and travel screen, stops any timer and drops the pager
	 * references. viewPager is used without a check, so onCreateView must have run before this
	 * first call.
	 */
	final void close()
	{
		if(!closed)
		{
			closed = true;
			// Detaching the adapter and listener keeps later page events from reaching
			// PageChangeListener and highlightIndicator.
			viewPager.setAdapter(null);
			viewPager.setOnPageChangeListener(null);
	
			if(activity != null)
			{
				activity.removeFragment(this);
				activity.flushPendingRestore();
				activity.getMainOverlay().refreshMenuColors();
				activity.updateTravelScreen(true);
			}
			
			if(timer != null)
			{
				timer.cancel();
				timer.purge();
			}
			
			timer = null;
			viewPager = null;
			adapter = null;
		}
	}	
	
	private void setupPager()
	{
		adapter = new ContentPagerAdapter(getChildFragmentManager());
		// Keeps every page except the current one loaded off screen; with three pages the limit is
		// 2.
		viewPager.setOffscreenPageLimit(pagePaths.size()-1);
		adapter.setTitles(pagePaths);
		viewPager.setAdapter(adapter);

		viewPager.setOnPageChangeListener(new PageChangeListener(this));
	}
	
	private boolean hasSinglePage()
	{
		return pagePaths.size() == 1;	
	}
	
	private void setupIndicators()
	{
		// A single page gets no dots, so indicators stays null; highlightIndicator returns early
		// on the same check.
		if(hasSinglePage())
			return;
		
		final int pageCount = pagePaths.size();
		final LinearLayout container = (LinearLayout)root.findViewById(R.id.info_modal_page_indicators);
		
		indicatorBitmap = imageLoader.loadBitmap("app_assets/A1_Main/icon_currentpage_white_02.png");
		indicators = new ArrayList<ImageView>();
		
		for(int i = 0;i < pageCount;i++)
		{
			ImageView indicator =  new ImageView(getActivity());
			indicator.setImageBitmap(indicatorBitmap);
			// Margin on each side is 5 times the density, truncated; at density 2.0 that is 10
			// pixels, while the dot itself stays at a fixed 10 by 10 pixels.
			final int spacing = (int)(AppUtil.getDensity((Context)getActivity())*5);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10,10);
			params.setMargins(spacing, 0, spacing, 0);
			indicator.setLayoutParams(params);
			container.addView(indicator);
			indicators.add(indicator);
		}
	}
	
	void highlightIndicator(int page)
	{
		if(hasSinglePage())
			return;
		
		for(int i = 0;i < indicators.size();i++)
		{
			final boolean active = page == i;
			// A zero-length animation with fill-after holds each dot's alpha: 1 for the current
			// page and 0.5 for the others, so page 1 of 3 gives 0.5, 1, 0.5.
			final float dimension = active ? 1f : 0.5f;
			
			final AlphaAnimation anim =  new AlphaAnimation(dimension,dimension); 	
			anim.setDuration(0);
			anim.setFillAfter(true);
			indicators.get(i).startAnimation(anim);
		}
	}
	
	private void setupNextHint()
	{
		if(hasSinglePage())
			return;
			
		nextHintView =  (ImageView)root.findViewById(R.id.info_modal_next_hint);
		imageLoader.loadIntoImageView(
				root,
				nextHintView,
				"app_assets/0.0_slideout/iconbtn_transforward_02.png");
		
		
		// Fades the hint out and back in 300 ms steps; 6 reverse repeats make 7 runs, about 2.1
		// seconds, ending on the fully transparent frame, which fill-after keeps.
		Animation anim =  new AlphaAnimation(1f,0f); 
		anim.setDuration(300);
		anim.setRepeatCount(6);
		anim.setFillAfter(true);
		anim.setRepeatMode(Animation.REVERSE);
		nextHintView.setAnimation(anim);
	}
	
	public void scheduleAutoAdvance()
	{
		// Posting to the main looper makes AutoAdvanceTask, and therefore close, run on the UI
		// thread 1750 ms after the first scroll.
		final long delay = 1750;
		
		Handler handler = new Handler(getActivity().getBaseContext().getMainLooper());
		handler.postDelayed(new AutoAdvanceTask(this), delay);
	}
	
	private void setupCloseButton()
	{
		final ImageView closeButton = 
				(ImageView)root.findViewById(R.id.info_modal_close);
		
		imageLoader.loadIntoImageView(
				root,
				closeButton,
				"app_assets/A2_Generic_Buttons/iconbtn_close_01.png");
		
		closeButton.setOnClickListener( new InfoCloseClickListener(this));
	}
	
	public void setCloseListener(View.OnClickListener listener)
	{
		closeListener = listener;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		root = (RelativeLayout)inflater.inflate(R.layout.fragment_info_modal, container, false);
		viewPager = (ViewPager)root.findViewById(R.id.info_modal_view_pager);
		imageLoader = new BitmapCache(getActivity());
		
		if(getActivity() instanceof GameActivity)
		{
			activity = (GameActivity)getActivity();
			// The main overlay is switched off while the modal is shown, and the travel state is
			// finished before any pages are built.
			activity.getMainOverlay().setEnabled(false);
			activity.finishTravel();
		}
		
		// A modal that auto-advances leaves its close button without a listener.
		if(autoAdvanceTask == null)
			setupCloseButton();
		
		setupNextHint();

		setupPager();
		setupIndicators();
		// The first dot starts lit; PageChangeListener lights the others as pages are selected.
		highlightIndicator(0);
		return root;
	}	 

	@Override
	public void onDestroyView()
	{
		// This is the per-fragment loader created in onCreateView, not the shared
		// BitmapCache.getInstance().
		imageLoader.recycleAll();
		super.onDestroyView();
	}
}
