package com.rendara.tvservice.ui.base;

import com.rendara.tvservice.device.AppInfoUploader;

/**
 * 修改baseMainActivity 的ui
 */
class ErrorDisplayTask implements Runnable {
    final BaseMainActivity activity;
    final String message;

    ErrorDisplayTask(BaseMainActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    /**
     * Posted by onGlInfo via runOnUiThread. Detaches the GL surface once its info has arrived and
     * stores that text.
     */
    @Override
    public void run() {
        ((BaseMainActivity) activity).rootLayout.removeView(((BaseMainActivity) activity).surfaceView);
        AppInfoUploader.setGpuInfo(message);
    }
}
