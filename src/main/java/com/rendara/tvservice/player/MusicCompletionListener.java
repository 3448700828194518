/*
 * When music playback finishes, logs the event and sets the shared PlaybackController's
 * lastPosition to -10, the same value the video and error listeners write.
 */
package com.rendara.tvservice.player;

import android.media.MediaPlayer;
import android.util.Log;

import com.rendara.tvservice.upnp.PlaybackController;

class MusicCompletionListener implements MediaPlayer.OnCompletionListener {
    final PlayActivity activity;

    MusicCompletionListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d("prepre", "progress===========setOnCompletionListener   music");
        PlaybackController.getInstance().lastPosition = -10;
    }

}
