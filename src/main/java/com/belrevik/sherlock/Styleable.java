package com.belrevik.sherlock;

/**
 * The custom view attribute sets, as aapt generates them in R.styleable.
 */
public final class Styleable {
    public static final int[] TintedImageButton = R.styleable.TintedImageButton;
}
