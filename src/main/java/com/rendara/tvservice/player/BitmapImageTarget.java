/*
 * Receives a Glide bitmap load for the play screen. When the bitmap is ready, it is placed in the
 * activity's image view and the activity's progress bar is hidden, which ends the loading state.
 */
package com.rendara.tvservice.player;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class BitmapImageTarget extends SimpleTarget<Bitmap> {
    final PlayActivity activity;

    BitmapImageTarget(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        activity.imageView.setImageBitmap(resource);
        activity.progressBar.setVisibility(View.INVISIBLE);

    }
}
