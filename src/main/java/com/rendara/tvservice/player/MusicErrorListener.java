/*
 * Error handler for music playback. It logs every error, and only for error code 10104 does it set
 * PlaybackController's lastPosition to -10.
 */
package com.rendara.tvservice.player;

import android.media.MediaPlayer;
import android.util.Log;

import com.rendara.tvservice.upnp.PlaybackController;

class MusicErrorListener implements MediaPlayer.OnErrorListener {
    final PlayActivity activity;

    MusicErrorListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.d("prepre", "progress===========setOnErrorListener  music");
        if (what == 10104) {
            PlaybackController.getInstance().lastPosition = -10;
        }
        // Returning false reports the error as unhandled, so MediaPlayer goes on to call its
        // completion listener.
        return false;
    }
}
