package com.rendara.tvservice.ui.base;

/**
 * 主界面后台上传信息的线程类
 */
class ContentLoadTask implements Runnable {


    final BaseMainActivity activity;

    ContentLoadTask(BaseMainActivity activity) {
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
