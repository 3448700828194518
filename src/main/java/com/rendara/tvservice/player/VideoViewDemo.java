/*
 * Plays a video, taken from the "extra_image_data" extra, in a VideoView with the platform
 * MediaController. It also acts as the PlaybackCallback through which PlaybackController sends
 * play, pause, stop, seek and volume commands. The callback is registered in onResume and cleared
 * in onPause, so commands reach the activity only while it is in the foreground. Prepare, error,
 * completion and stop report modes 1 and 2 through SetCurrentMode, and completion or stop finishes
 * the activity. A one-second handler loop starts in onCreate and is removed in onDestroy.
 */
package com.rendara.tvservice.player;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;
import android.widget.VideoView;

import com.rendara.tvservice.R;
import com.rendara.tvservice.upnp.PlaybackCallback;
import com.rendara.tvservice.upnp.PlaybackController;

/**
 * Demonstrates a video player implemented by using the VideoView API provided
 * in the Android SDK. <br>
 * VideoViewDemo shows minimum lines of code that are necessary to build a video
 * player using VideoView API.
 */
public class VideoViewDemo extends Activity implements OnCompletionListener,
        OnErrorListener, OnPreparedListener, PlaybackCallback {
    private final static String TAG = Support4Demos.class.getName();

    private VideoView videoView;

    private String videoPath = "";
    String mediaPath;

    /**
     * Set in onPrepared to the player that the VideoView prepared. It is null until then, and
     * onDestroy releases and clears it.
     */
    MediaPlayer mediaPlayer;

    private Handler handler = new Handler();
    /**
     * Posted through scheduleProgress. Each run posts the task again, so it ticks every second
     * until onDestroy removes it.
     */
    Runnable progressTask = new VideoProgressTask(this);

    /* Schedule task for progress updates */
    final void scheduleProgress() {
        // postDelayed is wrapped, so an exception ends the loop instead of reaching the caller.
        try {
            handler.postDelayed(progressTask, 1000);
        } catch (Exception ex) {
            // pass
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoview);
        videoView = (VideoView) findViewById(R.id.surface_view);
        Intent intent = getIntent();
        mediaPath = intent.getStringExtra("extra_image_data");
        videoPath = "http://203.0.113.10:8080/examples/Warcraft_Official_Trailer.mp4";
        videoPath = mediaPath;
        // With no path, a toast is shown and onCreate returns early. In that case no listeners,
        // video path, media controller or progress loop are set up, although onResume still
        // registers the callback.
        if (videoPath == null || videoPath.length() == 0) {
            // Tell the user to provide a media file URL.
            Toast.makeText(
                    VideoViewDemo.this,
                    "Please edit VideoViewDemo Activity, and set path"
                            + " variable to your media file URL/path",
                    Toast.LENGTH_LONG).show();
            return;
        }

        // lastPosition 为视频播放开始的位置
        PlaybackController.getInstance().lastPosition = 0;
        // Listener for onPrepared() event (runs after the media is prepared).
        videoView
                .setOnPreparedListener(this);
        // Listener for onCompletion() event (runs after media has finished
        // playing).
        videoView
                .setOnCompletionListener(this);

        // Listener for onError() event

        videoView.setOnErrorListener(this);
        // Set video link
        videoView.setVideoPath(videoPath);
        // The platform MediaController supplies the on-screen play, pause and seek controls for
        // the view.
        android.widget.MediaController mediaController = new android.widget.MediaController(this);
        videoView.setMediaController(mediaController);
        // Starts the one-second loop. It pairs with removeCallbacks in onDestroy, which is what
        // stops it.
        scheduleProgress();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callbacks stops the loop from posting after the activity is destroyed.
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e(TAG, "onError SetCurrentMode");
        // Every error reports mode 2, and only error 10104 also writes -10 to lastPosition.
        PlaybackController.getInstance().getUpnp().SetCurrentMode(2);

        if (what == 10104)
            PlaybackController.getInstance().lastPosition = -10;

        // Returning false leaves the error unhandled, so VideoView applies its own default error
        // handling.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with setCallback in onResume, so a paused activity receives no remote commands.
        PlaybackController.getInstance().clearCallback(this);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The player is kept so that onDestroy can release it.
        mediaPlayer = mp;
        PlaybackController.getInstance().getUpnp().SetCurrentMode(1);
        mp.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PlaybackController.getInstance().setCallback(this);
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.e(TAG, "onCompletion SetCurrentMode");
        // lastPosition is written before mode 2 is reported and the activity finishes.
        PlaybackController.getInstance().lastPosition = -10;
        PlaybackController.getInstance().getUpnp().SetCurrentMode(2);
        finish();
    }

    /**
     * pause and resume call this only when the video is not yet in the state asked for.
     */
    private void togglePlayPause() {
        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            videoView.start();
        }
    }

    @Override
    public void pause() {
        if (videoView.isPlaying())
            togglePlayPause();
    }

    @Override
    public void resume() {
        if (!videoView.isPlaying())
            togglePlayPause();
    }

    @Override
    public void stop() {
        // Stops playback, reports mode 2 and finishes the activity. This is the same end state as
        // onCompletion, except that lastPosition is not written.
        videoView.stopPlayback();
        Log.e(TAG, "stop SetCurrentMode");
        PlaybackController.getInstance().getUpnp().SetCurrentMode(2);
        finish();
    }

    /**
     * Each volume method fetches the AudioManager again and works only on STREAM_MUSIC.
     */
    AudioManager audioManager() {
        return (AudioManager) getSystemService(AUDIO_SERVICE);
    }

    @Override
    public int currentVolume() {
        AudioManager amgr = audioManager();
        return amgr.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public int maxVolume() {
        AudioManager amgr = audioManager();
        return amgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public long getPosition() {
        // Logs the shared lastPosition but returns the VideoView's own position, or 0 when there
        // is no view.
        Log.e(TAG, "====>>>>>m_errorProgress is " + PlaybackController.getInstance().lastPosition);

        return videoView != null ? videoView.getCurrentPosition() : 0;
    }

    @Override
    public void setStreamVolume(int volume) {
        // FLAG_SHOW_UI makes the system show its volume panel on each change.
        audioManager().setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
    }

    @Override
    public void seek(long position) {
        // The long position is narrowed to int for VideoView.seekTo; nothing happens without a
        // view.
        if (videoView != null)
            videoView.seekTo((int) position);
    }

    /**
     * Volume that unmuting restores. The default of 4 applies when the stream is already at 0 and
     * no mute in this activity has saved a volume yet.
     */
    int savedVolume = 4;

    /**
     * A volume of 0 counts as muted. E.g. at 7 muting saves 7 and sets 0; unmuting restores 7.
     * Muting at 0 or unmuting above 0 changes nothing.
     */
    @Override
    public void setStreamMute(boolean mute) {
        AudioManager amgr = audioManager();
        int current = amgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        boolean isMute = current == 0;

        if (isMute) {
            if (!mute)
                applyMute(false, savedVolume);
        } else if (mute) {
            savedVolume = current;
            applyMute(true, 0);
        }
    }

    /**
     * savevolume is applied only when unmuting. When muting it is only logged, and the stream is
     * set to 0.
     */
    void applyMute(boolean mute, int savevolume) {
        AudioManager amgr = audioManager();
        if (mute) {
            amgr.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_SHOW_UI);
            Log.e("audioManager", "++++true" + savevolume);
        } else {
            Log.e("audioManager", "++++false" + savevolume);
            amgr.setStreamVolume(AudioManager.STREAM_MUSIC, savevolume, AudioManager.FLAG_SHOW_UI);
        }
    }

}
