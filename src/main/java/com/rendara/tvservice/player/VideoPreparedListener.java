/*
 * Once the video source is prepared, reports mode 1 through PlaybackController's UPnP object,
 * starts playback and hides the activity's loading indicator.
 */
package com.rendara.tvservice.player;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

import com.rendara.tvservice.upnp.PlaybackController;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final PlayActivity activity;

    VideoPreparedListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.d("prepre", "progress===========setOnPreparedListener  video");
        // The mode is reported before start() is called on the player.
        PlaybackController.getInstance().getUpnp().SetCurrentMode(1);
        mp.start();
        activity.progressBar.setVisibility(View.INVISIBLE);
    }

}
