/*
 * Operations a registered player implements so PlaybackController can forward remote pause, seek,
 * volume and position requests to it.
 */
package com.rendara.tvservice.upnp;

public interface PlaybackCallback {
    void pause();
    void resume();
    void stop();
    int currentVolume();
    int maxVolume();
    long getPosition();
    void setStreamVolume(int volume);
    void seek(long offsetMilliseconds);
    void setStreamMute(boolean mute);
}
