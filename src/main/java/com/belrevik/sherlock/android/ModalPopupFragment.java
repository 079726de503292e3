/*
 * A generic modal dialog whose content is filled after inflation through chainable setters that
 * return this. onCreateView binds the title, body, small and big images and three buttons, then
 * calls the PopupListener so the caller can configure the popup. The setters therefore work only
 * from that callback on, since the view fields are null before it. The title and the small image
 * are shown and hidden together.
 */
package com.belrevik.sherlock.android;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.util.BitmapCache;

import java.util.ArrayList;

public class ModalPopupFragment extends Fragment {
	/**
	 * Must be set with setListener before onCreateView runs.
	 */
	protected PopupListener listener;

	protected RelativeLayout root;
	protected TextView title;
	protected ImageView image;
	private ImageView bigImage;
	protected TextView body;
	protected ArrayList<TextView> buttons;

    /**
     * Resolves a string resource by name in the app package, throwing RuntimeException when no
     * such name exists.
     */
    private String getStringByName(String name) {
        String packageName = getActivity().getPackageName();
        int resId = getResources().getIdentifier(name, "string", packageName);
        if (resId == 0) {
            throw new RuntimeException("Unknown resource by the name of " + name);
        } else {
            return getString(resId);
        }
    }

    public ModalPopupFragment setTitle(int id) {
		title.setText(id);
		title.setVisibility(View.VISIBLE);
		image.setVisibility(View.VISIBLE);
		return this;
	}
	/**
	 * number indexes the buttons list, 0 to 2 in this layout; other values throw
	 * IndexOutOfBoundsException.
	 */
	public ModalPopupFragment setButtonRes(int number, int id, View.OnClickListener listener) {
		String text = getResources().getString(id);
		return setButton(number, text, listener);
	}
	public ModalPopupFragment setButton(int number, String text, View.OnClickListener listener) {
		TextView button = buttons.get(number);
		button.setText(text);
		button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
        return this;
	}

	public ModalPopupFragment setTitleTypeface(Typeface tf) {
		title.setTypeface(tf);
		return this;
	}
	public ModalPopupFragment setTitleText(String text) {
		// A null title hides both the title and its image instead of showing empty text.
		if (text == null) {
			title.setVisibility(View.GONE);
			image.setVisibility(View.GONE);
		}
		else {
			title.setText(text);
			title.setVisibility(View.VISIBLE);
			image.setVisibility(View.VISIBLE);
		}
		return this;
	}

	public void setListener(PopupListener listener) {
		this.listener = listener;
	}

	public ModalPopupFragment setBody(int id) {
		body.setText(id);
        return this;
    }
	/**
	 * name is a string resource name; an unknown name throws from getStringByName.
	 */
	public ModalPopupFragment setTitleFromResource(String name) {
		final String text = getStringByName(name);
		title.setText(text);
		title.setVisibility(View.VISIBLE);
		image.setVisibility(View.VISIBLE);
		return this;
	}
    public ModalPopupFragment setBodyText(String text) {
		// The scroll container may be absent from the layout, hence the null checks. Null or empty
		// text hides it and leaves the previous body text unchanged.
		View parentView = root.findViewById(R.id.scroll_view_for_body);

        if (text == null || text.equals("")) {
			if (parentView != null) {
				parentView.setVisibility(View.GONE);
			}
        } else {
			body.setText(text);
			if (parentView != null) {
				parentView.setVisibility(View.VISIBLE);
			}
		}
        return this;
	}

	public ModalPopupFragment setImage(String path) {
		// A null path hides the image; otherwise the bitmap is loaded through BitmapCache with
		// root as its owner.
		if (path == null) {
			image.setVisibility(View.GONE);
		}
		else {
			image.setVisibility(View.VISIBLE);
            BitmapCache.getInstance().loadIntoImageView(root, image, path);
		}
        return this;

	}

	public ModalPopupFragment setBigImage(String path) {
		bigImage.setVisibility(View.VISIBLE);
        BitmapCache.getInstance().loadIntoImageView(root, bigImage, path);
        return this;
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = (RelativeLayout) inflater.inflate(R.layout.fragment_popup_modal, container, false);
        title = (TextView) root.findViewById(R.id.dialog_title);
        title.setTypeface(Typeface.SANS_SERIF);
        body = (TextView) root.findViewById(R.id.dialog_body);
        body.setTypeface(Typeface.SANS_SERIF);
        image = (ImageView) root.findViewById(R.id.dialog_image);
        bigImage = (ImageView) root.findViewById(R.id.dialog_big_image);
        buttons = new ArrayList<TextView>();
        buttons.add((TextView) root.findViewById(R.id.dialog_button_0));
        buttons.add((TextView) root.findViewById(R.id.dialog_button_1));
        buttons.add((TextView) root.findViewById(R.id.dialog_button_2));
        // All three buttons get the sans-serif face before the listener configures them.
        for(TextView but : buttons) {
            but.setTypeface(Typeface.SANS_SERIF);
        }
        listener.onViewCreated(this);
        return root;
    }


}
