/*
 * Sets up process-wide services when the application starts.
 */
package com.rendara.tvservice.application;

import android.app.Application;
import android.content.Context;

import com.rendara.tvservice.device.SoundPlayer;
import com.rendara.tvservice.net.RequestManager;
import com.rendara.tvservice.service.ConnStatusObservable;

public class TvServiceApp extends Application {

    public static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the other setup calls, so getAppContext returns the Application from here
        // on.
        appContext = this;

        RequestManager.initQueue(this);

        // Crashes thrown before this line go to the previous default handler, not to CrashHandler.
        CrashHandler.getInstance().init(this);

        SoundPlayer.getInstance(this).reloadSounds();

        ConnStatusObservable.ensureInstance();
    }
}
