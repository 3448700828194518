package com.rendara.tvservice.device;

import com.rendara.tvservice.application.TvServiceApp;

import java.io.File;

/**
 * Switches debug logging and hands downloaded apks to the installer.
 */
public class DebugController {

    private static DebugController instance;

    private DebugController() {
    }

    public static DebugController getInstance() {
        if (instance == null) {
            instance = new DebugController();
        }
        return instance;
    }

    /**
     * Turns Logger output on when it is off, and off when it is on.
     */
    public void toggle() {
        Logger.enabled = !Logger.enabled;
    }

    public void handleDownloadedFile(String path) {
        AppUtils.installApk(TvServiceApp.getAppContext(), new File(path));
    }
}
