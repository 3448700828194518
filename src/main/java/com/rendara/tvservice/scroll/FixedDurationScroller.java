/*
 * A Scroller whose scrolls all take the configured duration, which is 1500 ms unless setDuration
 * changes it.
 */
package com.rendara.tvservice.scroll;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FixedDurationScroller extends Scroller {

    // in milliseconds
    private int duration = 1500;

    public FixedDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    /**
     * Applies only to scrolls started after this call.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration argument is ignored: a request for 250 ms still runs for 1500 ms
        // by default.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

}
