/*
 * Shows one full-screen image, read by path from the fragment arguments, with a close button and a
 * translate button that each appear only under a condition. The translate button appears only when
 * setData has supplied both a clue and an activity before the view is created. The close listener
 * is read at click time, so it can be set later. dismiss releases the image through the shared
 * BitmapCache and has the game activity remove the fragment. onDestroyView calls dismiss only if
 * it has not already run, so a dismiss from the close button is not repeated.
 */
package com.belrevik.sherlock.android.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.GameActivity;
import com.belrevik.sherlock.model.items.ContentItem;
import com.belrevik.sherlock.util.BitmapCache;

public class ImageModalFragment extends Fragment
{
	/**
	 * Set by setData; TranslateClickListener reads this and the activity, and both must be
	 * non-null for the translate button to be wired.
	 */
	ContentItem clue;
	GameActivity activity;
	private RelativeLayout root;
	private Bitmap image;
	/**
	 * Set by dismiss so that onDestroyView does not release the bitmap and remove the fragment a
	 * second time.
	 */
	private boolean dismissed = false;
	View.OnClickListener closeListener;
	
	private void loadImage(Bundle bundle)
	{
		// Needs the arguments to have been set before the view is created, because the bundle is
		// used without a null check.
		final String imagePath = bundle.getString("pewpew");
		image = BitmapCache.getInstance().loadBitmap(imagePath);
		
	
		final ImageView infoImg = (ImageView)root.findViewById(R.id.info_image);
		infoImg.setImageBitmap(image);
	}
	
	private void setupTranslateButton()
	{	
		final ImageView translateButton = 
			(ImageView)root.findViewById(R.id.fullscreen_image_translation_btn);
		
		final View translateText = 
				root.findViewById(R.id.fullscreen_image_translate_text);
		translateText.setVisibility(View.VISIBLE);
		
		BitmapCache.getInstance().loadIntoImageView(
				root,
				translateButton,
				"app_assets/2.0_messages/iconbtn_greyrect_hd.png");
		
		translateButton.setOnClickListener(new TranslateClickListener(this));
	}
	
	private void setupCloseButton(Bundle bundle)
	{
		// The close button is wired only when close_enabled is true. Otherwise it stays as in the
		// layout.
		final boolean closeEnabled = bundle.getBoolean("close_enabled",false);

		if(!closeEnabled)
			return;
		
		final ImageView closeButton = 
				(ImageView)root.findViewById(R.id.info_modal_close);
		
		BitmapCache.getInstance().loadIntoImageView(
				root,
				closeButton,
				"app_assets/A2_Generic_Buttons/iconbtn_close_01.png");
		
		closeButton.setOnClickListener( new CloseClickListener(this));
	}
	
	public void dismiss()
	{
		// Cleanup and removal happen only when the host is a GameActivity, but the dismissed flag
		// is set either way.
		if(getActivity() instanceof GameActivity)
		{
			BitmapCache.getInstance().releaseOwner(root);
			BitmapCache.getInstance().recycleBitmap(image);
			((GameActivity)getActivity()).removeFragmentById(R.id.fragment_full_screen_media);
			image = null;
		}
		
		dismissed = true;
	}
	
	public void setCloseListener(View.OnClickListener listener)
	{
		closeListener = listener;
	}
	
	public void setData(ContentItem item, GameActivity activity)
	{
		clue = item;
		this.activity = activity;
	}	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		root = (RelativeLayout)inflater.inflate(R.layout.fragment_image_modal, container, false);
		Bundle bundle = getArguments();
		
		loadImage(bundle);
		setupCloseButton(bundle);
		
		// Without setData, the translate button is left as inflated, with no listener.
		if(clue != null && activity != null)
			setupTranslateButton();
		
		return root;
	}
	
	
	@Override
	public void onDestroyView()
	{
		if(!dismissed)
			dismiss();
	
		super.onDestroyView();
	}
}
