package com.belrevik.sherlock.android.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

import com.belrevik.sherlock.R;

/**
 * Image button that multiplies its drawable by a tint colour while it is pressed or disabled. The
 * colour comes from the tintColor attribute.
 */
public class TintedImageButton extends ImageButton {

    private int tintColor;

    public TintedImageButton(Context context) {
        // tintColor stays 0 here, the same value the XML constructor uses when no colour is given.
        super(context);
    }

    public TintedImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TintedImageButton, 0, 0);

        try {
            //Extract the colour provided in Xml, default to full transparency
            tintColor = attributes.getColor(R.styleable.TintedImageButton_tintColor, Color.argb(0, 0, 0, 0));
        } finally {
            // Recycled in finally so the TypedArray is released even if reading the colour throws.
            attributes.recycle();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // A DOWN always tints. While enabled, only UP clears the tint, and MOVE or CANCEL leave it
        // as it is. While disabled, every action keeps the tint.
        if (action != MotionEvent.ACTION_DOWN && isEnabled()) {
            if (action == MotionEvent.ACTION_UP) {
                //Lifting clears the tint filter
                setColorFilter(null);
            }
        } else {
            //Touching the button, or any touch while disabled, applies the tint
            setColorFilter(tintColor, PorterDuff.Mode.MULTIPLY);
        }

        // The base handler still runs, so pressed state and click handling are unchanged.
        return super.onTouchEvent(event);
    }

    @Override
    public void setEnabled(boolean enabled) {
        //If a button is disabled, apply the same filter instead
        super.setEnabled(enabled);
        // Enabling clears the filter even if the button is being held at that moment.
        if (!enabled) {
            setColorFilter(tintColor, PorterDuff.Mode.MULTIPLY);
        } else {
            setColorFilter(null);
        }
    }
}
