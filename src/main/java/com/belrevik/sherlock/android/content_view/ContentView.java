/*
 * Base for scrollable views that show one ContentItem. Each constructor runs init, which builds a
 * BitmapCache and records the context, keeping it as activity only when it is a GameActivity.
 * Subclasses read rootView in bind, so setRootView must be called first. close either hands
 * teardown to a ContentReleasable callback or, without one, restores the GameActivity's overlay
 * and travel screen and removes the owning fragment.
 */
package com.belrevik.sherlock.android.content_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.belrevik.sherlock.android.ContentViewFragment;
import com.belrevik.sherlock.android.GameActivity;
import com.belrevik.sherlock.model.items.ContentItem;
import com.belrevik.sherlock.util.BitmapCache;

public abstract class ContentView extends ScrollView {
	protected Context context;
	protected GameActivity activity;
	protected BitmapCache imageLoader;
	private ContentViewFragment contentLoaderFragment;
	private ContentReleasable onCloseCallback;
	View rootView;

	public ContentViewFragment getContentLoaderFragment() {
		return contentLoaderFragment;
	}

	public void setContentLoaderFragment(
			ContentViewFragment contentLoaderFragment) {
		this.contentLoaderFragment = contentLoaderFragment;
	}

	public ContentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ContentView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * A set callback replaces the whole default teardown; with neither a callback nor a
	 * GameActivity, closing does nothing here.
	 */
	protected void close(){
		if (onCloseCallback != null) {
			onCloseCallback.release();
		} else {
			if(activity!=null){
				activity.getMainOverlay().refreshMenuColors();
				activity.getMainOverlay().setStatusVisible(true);
				activity.updateTravelScreen(true);
				activity.removeFragment(getContentLoaderFragment());
				activity.flushPendingRestore();
			}
		}
	}

	public void init(Context context) {
        // Built from getContext(), the context the ScrollView was constructed with, before
        // setContext stores the argument.
        imageLoader = new BitmapCache(getContext());
		setContext(context);
	}
	
	public void setContext(Context context) {
		if (context instanceof GameActivity) {
			this.activity = (GameActivity) context;
		}
		
		this.context = context;
	}

	public void setOnCloseCallback(ContentReleasable onCloseCallback) {
		this.onCloseCallback = onCloseCallback;
	}

	public void setRootView(View rootView) {
		this.rootView = rootView;
	}

	public abstract void bind(ContentItem item);
}
