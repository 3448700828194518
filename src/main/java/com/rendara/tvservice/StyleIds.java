package com.rendara.tvservice;

/**
 * Styleable attribute sets read by the custom views.
 */
public final class StyleIds {

    /**
     * normalColor, selectedColor, selectedHeight, selectedWidth, dotHeight, dotWidth and
     * dotSpacing, at indices 0 to 6 as SlidePointView reads them.
     */
    public static final int[] SlidePointView = R.styleable.SlidePointView;
}
