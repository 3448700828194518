/*
 * Runnable posted to the UI thread once GL info arrives; it takes the GL surface off the root
 * layout and stores the info as GPU details.
 */
package com.rendara.tvservice.ui.base;

import com.rendara.tvservice.device.AppInfoUploader;

/**
 * 修改baseMainActivity 的ui
 */
class ErrorDisplayTask implements Runnable {
    final BaseMainActivity activity;
    final String glInfo;

    ErrorDisplayTask(BaseMainActivity activity, String glInfo) {
        this.activity = activity;
        this.glInfo = glInfo;
    }

    @Override
    public void run() {
        activity.rootLayout.removeView(activity.surfaceView);
        AppInfoUploader.setGpuInfo(glInfo);
    }
}
