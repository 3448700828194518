/*
 * Long-pressing the Wi-Fi name toggles the debug controller; returning false reports the press as
 * not consumed.
 */
package com.rendara.tvservice;

import android.view.View;

import com.rendara.tvservice.device.DebugController;

class WifiNameLongClickListener implements View.OnLongClickListener {
    final MainActivity activity;

    WifiNameLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        DebugController.getInstance().toggle();
        return false;
    }
}
