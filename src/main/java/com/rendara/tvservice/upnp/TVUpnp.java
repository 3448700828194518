/*
 * Loads the screenProjection native library and declares the native calls that start, stop and
 * restart the DLNA renderer. The static MediaRenderer methods are entry points that each forward
 * one request to the PlaybackController singleton, so that controller must be initialized before
 * they run. restart stops the renderer, waits three seconds and starts it again with the info
 * saved by StartDMRForPlatinum.
 */
package com.rendara.tvservice.upnp;

import android.util.Log;

public class TVUpnp {
    private static String TVUpnp_TAG = "TVUpnp";

    static {
        // Runs when the class first initializes, so the library is loaded before any native method
        // can be called.
        System.loadLibrary("screenProjection");
    }

    public native int SetCurrentMode(int currentMode);
    public static native int StartDMR(String AndroidInfo);
    public static native void RestartPlatinum();
    public static native int StopDMR();

    // MediaRenderer
    public static void push(String url) {
        Log.e(TVUpnp_TAG, "we have catch the push string " + url);
        PlaybackController.getInstance().push(url);
    }

    public static void pause() {
        PlaybackController.getInstance().pause();
    }

    public static void resume() {
        PlaybackController.getInstance().resume();
    }

    public static void stop() {
        PlaybackController.getInstance().stop();
    }

    public static void seek(long reltime) {
        PlaybackController.getInstance().seek(reltime);
    }

    public static void setStreamVolume(int volume) {
        PlaybackController.getInstance().setStreamVolume(volume);
    }

    public static int maxVolume() {
        return PlaybackController.getInstance().maxVolume();
    }

    /**
     * The controller's int volume is widened to float here.
     */
    public static float currentVolume() {
        return PlaybackController.getInstance().currentVolume();
    }

    public static void setStreamMute(boolean on) {
        PlaybackController.getInstance().setStreamMute(on);
    }

    public static long position() {
        return PlaybackController.getInstance().getPosition();
    }
    /**
     * Set only by StartDMRForPlatinum; restart reuses it, so it stays null when the renderer was
     * started only through PlaybackController's constructor.
     */
    private static String m_startAndroidInfo = null;
    public  void StartDMRForPlatinum(String info) {
        m_startAndroidInfo = info;
        StartDMR(m_startAndroidInfo);
    }


    public static void restart(){
        StopDMR();
        try {
            // Blocks the calling thread between stop and start; if interrupted, the trace is
            // printed and the restart still happens.
            Thread.sleep(3000);
        }catch (InterruptedException e){
            e.printStackTrace();
        }
        StartDMR(m_startAndroidInfo);
    }

}
