/*
 * Error handler for video playback. Only for error code 10104 does it log and set
 * PlaybackController's lastPosition to -10; other codes are passed over silently.
 */
package com.rendara.tvservice.player;

import android.media.MediaPlayer;
import android.util.Log;

import com.rendara.tvservice.upnp.PlaybackController;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final PlayActivity activity ;
    VideoErrorListener(PlayActivity activity ) {
        this.activity = activity;
    }
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (what == 10104){
            Log.d("prepre", "progress===========setOnErrorListener  video");
            PlaybackController.getInstance().lastPosition = -10;
        }
        // Returning true marks every error as handled, so MediaPlayer does not call the completion
        // listener afterwards.
        return true;
    }
}
