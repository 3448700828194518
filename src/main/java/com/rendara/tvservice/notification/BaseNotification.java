/*
 * Base for overlay notifications. The constructor gets the WindowManager and asks the subclass for
 * its view and layout params; show and dismiss then add or remove that view, with isShowing
 * pairing each add with one removal. createView and adjustLayoutParams are called from this
 * constructor, before any subclass constructor body or field initializer runs.
 */
package com.rendara.tvservice.notification;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * 通知显示基类
 */
public abstract class BaseNotification {

    private WindowManager windowManager;

    private View view;

    private WindowManager.LayoutParams layoutParams;

    private boolean isShowing;

    public BaseNotification(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        view = createView(context);
        // The layoutParams field is still null here, so adjustLayoutParams always receives null.
        initLayoutParams(layoutParams);
    }
    /***
     * @return Return notification view.
     */
    protected abstract View createView(Context context);

    private void initLayoutParams(WindowManager.LayoutParams lp) {
        lp = adjustLayoutParams(lp);
        // A null result selects the default: a non-focusable toast-type window in the bottom-right
        // corner, offset 25 pixels on each axis and sized to its content.
        if (lp == null) {
            lp = new WindowManager.LayoutParams();
            lp.type = WindowManager.LayoutParams.TYPE_TOAST;
            lp.format = PixelFormat.RGBA_8888;
            lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            lp.x = 25;
            lp.y = 25;
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = android.R.style.Animation_Toast;
        }
        this.layoutParams = lp;
    }

    /**
     * @return Return WindowManager.LayoutParams. You can return null to use default layoutParams.
     */
    protected abstract WindowManager.LayoutParams adjustLayoutParams(WindowManager.LayoutParams layoutParams);

    protected void show() {
        Log.i("BaseNotification", "show isShow: " + isShowing);
        // Repeated show calls are ignored while the view is visible.
        if (!isShowing) {
            windowManager.addView(view, this.layoutParams);
            isShowing = true;
        }
    }

    public void dismiss() {
        Log.i("BaseNotification", "dismiss isShow: " + isShowing);
        if (isShowing) {
            windowManager.removeView(view);
            isShowing = false;
        }
    }
}
