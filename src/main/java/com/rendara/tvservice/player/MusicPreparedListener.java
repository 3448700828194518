/*
 * Once the music source is prepared, starts playback, hides the loading indicator, attaches the
 * activity's media player to its controller and refreshes the pause/play control.
 */
package com.rendara.tvservice.player;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

class MusicPreparedListener implements MediaPlayer.OnPreparedListener {
    final PlayActivity activity;

    MusicPreparedListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        activity.progressBar.setVisibility(View.INVISIBLE);
        activity.mediaController.setMediaPlayer(activity.mediaPlayer);
        Log.d("prepre", "progress===========setOnPreparedListener  music");
        // Runs after mp.start(), so the control shows the playing state.
        activity.mediaController.updatePausePlay();
    }
}
