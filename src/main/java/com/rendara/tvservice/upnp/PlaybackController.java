/*
 * Links the native DLNA renderer in TVUpnp to the Android player screens. Building the single
 * instance starts the native renderer, passing the manufacturer name joined with the Wi-Fi IP
 * address. init must get a Context first, and getInstance then reuses that stored context. A
 * player registers through setCallback, and each control method forwards to that callback; with
 * none registered it only logs and returns a default. push opens PlayActivity for a URL, and stop
 * switches back to MainActivity.
 */
package com.rendara.tvservice.upnp;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.rendara.tvservice.MainActivity;
import com.rendara.tvservice.device.NetworkUtils;
import com.rendara.tvservice.player.PlayActivity;

public class PlaybackController {
    private static final String TAG = PlaybackController.class.getName();
    public long lastPosition = 0; //推送空地址时置为-10，下次查询播放位置时重置为0
    /**
     * Static so getInstance can call init without an argument; set by each constructor call.
     */
    private static Context context;
    private TVUpnp upnp;
    private Intent playIntent = null;
    private Intent mainIntent = null;
    private Intent castIntent = null;
    private Intent extraIntent = null;

    public PlaybackController (Context context) {
        PlaybackController.context = context;
        upnp = new TVUpnp();
        String ipAddr = NetworkUtils.getWifiIpAddress(context);
        String info = Build.MANUFACTURER + ipAddr;
        //启动DLNA dmr服务
        TVUpnp.StartDMR(info);
    }
    /**
     * Created at most once by init; any later init call is ignored, whatever context it passes.
     */
    private static PlaybackController instance = null;
    public static void init(Context context){
        if(instance == null){
            instance = new PlaybackController(context);
        }
    }

    public static PlaybackController getInstance() {
        // Does nothing once an instance exists; the first call only works if init already stored a
        // context.
        init(context);
        if (instance != null) {
            return instance;
        }
        throw new IllegalStateException("Uninitialized.");
    }

    public TVUpnp getUpnp(){
        return upnp;
    }

    /**
     * The player currently registered; while null, commands are logged and dropped.
     */
    private PlaybackCallback callback;

    public void setStreamVolume(int volume){
        if (callback != null) {
            Log.e(TAG, "mCallback not null setStreamVolume");
            callback.setStreamVolume(volume);
        } else {
            Log.e(TAG, "mCallback is null setStreamVolume");
        }
    }

    public void seek(long position){
        if (callback != null) {
            callback.seek(position);
            Log.e(TAG, "mCallback not null seek " + position);
        } else {
            Log.e(TAG, "mCallback not null seek");
        }
    }

    public void setCallback(PlaybackCallback callback) {
        this.callback = callback;
    }

    /**
     * A non-null URL opens PlayActivity with it under EXTRA_URL; a null URL only sets the -10
     * marker that getPosition later returns or clears.
     */
    public void push(String url) {
        if (url != null) {
            Intent intent = new Intent(context, PlayActivity.class);
            intent.putExtra(PlayActivity.EXTRA_URL, url);
            context.startActivity(intent);
        } else {
            lastPosition = -10;
        }
    }

    void setStreamMute(boolean on) {
        if (callback != null) {
            Log.e(TAG, "mCallback not null mute");
            callback.setStreamMute(on);
        } else {
            Log.e(TAG, "mCallback is null mute");
        }
    }

    /**
     * The argument is ignored: whichever callback is registered gets cleared, even if it is a
     * different one.
     */
    public void clearCallback(PlaybackCallback callback) {
        this.callback = null;
    }

    /**
     * Example: after push(null) with no callback, the first call returns -10 and resets
     * lastPosition to 0, and the next call returns 0. With a callback, its position is returned,
     * but the -10 marker is still cleared.
     */
    public long getPosition() {
        // lastPosition is the result only when no callback is registered.
        long ret = lastPosition;
        if (callback != null) {
            ret = callback.getPosition();
            Log.e(TAG, "mCallback not null");
        } else {
            Log.e(TAG,"mCallback is null");
        }

        if (-10 == lastPosition) {
            lastPosition = 0;
        }
        Log.e(TAG, "position is " + ret);
        return ret;
    }

    public void pause() {
        if (callback != null) {
            callback.pause();
            Log.e(TAG,"mCallback not null pause");
        } else {
            Log.e(TAG,"mCallback is null pause");
        }
    }

    public void resume() {
        if (callback != null) {
            callback.resume();
            Log.e(TAG,"mCallback not null resume");
        } else {
            Log.e(TAG,"mCallback is null resume");
        }
    }

    /**
     * The switch to MainActivity happens even when no player was registered to stop.
     */
    public void stop() {
        if (callback != null) {
            callback.stop();
            Log.e(TAG,"mCallback not null stop");
        } else {
            Log.e(TAG,"mCallback is null stop");
        }
        // Uses the stored application-wide context, not an activity passed in by the caller.
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * Falls back to 0 when no player is registered; maxVolume below does the same.
     */
    public int currentVolume() {
        int volume = 0;
        if (callback != null) {
            Log.e(TAG,"mCallback not null currentVolume");
            volume = callback.currentVolume();
        } else {
            Log.e(TAG,"mCallback is null currentVolume");
        }

        return volume;
    }

    public int maxVolume() {
        int volume = 0;
        if (callback != null) {
            Log.e(TAG,"mCallback not null maxVolume");
            volume = callback.maxVolume();
        } else {
            Log.e(TAG,"mCallback is null maxVolume");
        }

        return volume;
    }
}
