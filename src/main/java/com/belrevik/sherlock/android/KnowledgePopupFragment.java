/*
 * Reuses the ModalPopupFragment setters with a knowledge layout. It binds the same title, body,
 * image and button fields, then lets the listener fill them.
 */
package com.belrevik.sherlock.android;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrevik.sherlock.R;

import java.util.ArrayList;

public class KnowledgePopupFragment extends ModalPopupFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = (RelativeLayout) inflater.inflate(R.layout.fragment_popup_knowledge, container, false);
        title = (TextView) root.findViewById(R.id.dialog_title);
        title.setTypeface(Typeface.SANS_SERIF);
        // The title starts hidden here; setTitle, setTitleText or setTitleFromResource show it
        // again.
        title.setVisibility(View.GONE);
        body = (TextView) root.findViewById(R.id.dialog_body);
        body.setTypeface(Typeface.SANS_SERIF);
        image = (ImageView) root.findViewById(R.id.dialog_image);
        // Only two buttons are bound, so setButton accepts number 0 or 1 here; 2 throws
        // IndexOutOfBoundsException.
        buttons = new ArrayList<TextView>();
        buttons.add((TextView) root.findViewById(R.id.dialog_button_0));
        buttons.add((TextView) root.findViewById(R.id.dialog_button_1));
        buttons.get(0).setTypeface(Typeface.SANS_SERIF);
        buttons.get(1).setTypeface(Typeface.SANS_SERIF);
        // listener must be set through setListener before the view is created, or this call throws
        // NullPointerException.
        listener.onViewCreated(this);
        return root;
    }

}
