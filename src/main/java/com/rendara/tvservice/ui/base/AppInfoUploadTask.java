package com.rendara.tvservice.ui.base;

/**
 * 主界面后台上传信息的线程类
 */
class AppInfoUploadTask implements Runnable {


    final BaseMainActivity activity;

    AppInfoUploadTask(BaseMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Uploads app info off the UI thread. appInfoUploader is already set when this thread starts.
     */
    @Override
    public void run() {
        activity.appInfoUploader.uploadAppInfo();
    }
}
