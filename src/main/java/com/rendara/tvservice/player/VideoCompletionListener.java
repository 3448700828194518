/*
 * When video playback finishes, sets the shared PlaybackController's lastPosition to -10 and logs
 * the event. It neither finishes the activity nor changes the mode.
 */
package com.rendara.tvservice.player;

import android.media.MediaPlayer;
import android.util.Log;

import com.rendara.tvservice.upnp.PlaybackController;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final PlayActivity activity;

    VideoCompletionListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        PlaybackController.getInstance().lastPosition = -10;
        Log.d("prepre", "progress===========setOnCompletionListener  video");
    }
}
