package com.rendara.tvservice.player.imageloader;

import android.graphics.Bitmap;

/**
 * Receives a bitmap once it has been loaded.
 */
public interface PlayerControl {
    void showBitmap(Bitmap bitmap);
}
