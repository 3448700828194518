/*
 * ImageView subclass that adds no behaviour of its own; its two constructors only pass the context
 * and XML attributes to ImageView.
 */
package com.rendara.tvservice.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 回收利用图片的View
 */

public class RecyclingImageView extends ImageView {

    public RecyclingImageView(Context context) {
        super(context);
    }

    public RecyclingImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
