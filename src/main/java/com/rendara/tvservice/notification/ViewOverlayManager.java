/*
 * Adds and removes arbitrary views as overlay windows. It tracks them in a list so each view is
 * added to the WindowManager at most once and removed only if it was added here.
 */
package com.rendara.tvservice.notification;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Manage all views on the top.
 */
public class ViewOverlayManager {

    private WindowManager windowManager;
    /**
     * One params object is shared by every view added without its own params: a non-focusable
     * toast-type window at the bottom right with a 25-pixel offset and wrap-content size.
     */
    private WindowManager.LayoutParams defaultParams;
    private List<View> views;

    public ViewOverlayManager(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        views = new ArrayList<View>();
        initDefaultParams();
    }

    private void initDefaultParams() {
        defaultParams = new WindowManager.LayoutParams();
        defaultParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        defaultParams.format = PixelFormat.RGBA_8888;
        defaultParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        defaultParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        defaultParams.x = 25;
        defaultParams.y = 25;
        defaultParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        defaultParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        defaultParams.windowAnimations = android.R.style.Animation_Toast;
    }

    public void addView(View view) {
        addView(view, defaultParams);
    }

    public void addView(View view, WindowManager.LayoutParams layoutParams) {
        // contains uses View.equals, which is identity unless overridden, so adding the same view
        // twice does nothing.
        if (!views.contains(view)) {
            windowManager.addView(view, layoutParams);
            views.add(view);
        }
    }

    public void removeView(View view) {
        if (views.contains(view)) {
            // Untracked views are ignored, so a second removeView call does not reach the
            // WindowManager again.
            views.remove(view);
            windowManager.removeView(view);
        }
    }

}
