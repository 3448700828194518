/*
 * Plays one audio URL, taken from the "extra_image_data" extra, in a MediaPlayer and shows title
 * and singer from the "music" extra, answering PlaybackController callbacks between onResume and
 * onPause. onCreate builds the player with this activity as its prepared, completion and error
 * listener; each onResume registers the callback, fills the labels and calls prepareMedia, whose
 * async prepare ends in onPrepared, which reports mode 1, starts playback and hands the player to
 * the MediaController. Completion, errors and stop report mode 2 to the UPnP side, and a
 * lastPosition of -10 marks an ended item, which getPosition returns in place of the player
 * position. onDestroy releases the player.
 */
package com.rendara.tvservice.player;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.rendara.tvservice.R;
import com.rendara.tvservice.upnp.PlaybackCallback;
import com.rendara.tvservice.upnp.PlaybackController;

public class MediaPlayerDemo_Audio extends Activity implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnPreparedListener,PlaybackCallback {

	private TextView titleView ; // 音乐标题
	private TextView singerView = null; // 歌手
	private String musicInfo; //音乐信息
	MediaController mediaController;

	
	
	
	
	private String sourcePath;
	private MediaPlayer mediaPlayer = null;


 
	String mediaPath;
	/**
	 * Only src 1 does anything. The path comes from the "extra_image_data" extra, replacing the
	 * earlier assignment. The player is prepared in the background and starts in onPrepared. An
	 * exception leaves it unprepared and reports mode 2, as an error does.
	 */
	private void prepareMedia(Integer src) {
		try {
			switch (src) {
			case 1:
				sourcePath = "http://203.0.113.10:8080/examples/\ufffd\ufffd\u04e2 - \u012c [mqms2].mp3";
				mediaPath=this.getIntent().getStringExtra("extra_image_data");
				sourcePath=mediaPath;
				// An empty path only shows a toast; reset and prepare below still run.
				if ("".equals(sourcePath))
					Toast.makeText(
							this,
							"Please edit MediaPlayer_Audio Activity, "
									+ "and set the path variable to your audio file path."
									+ " Your audio file must be stored on sdcard.",
							Toast.LENGTH_LONG).show();

				// reset returns the player to the idle state, the only one in which setDataSource
				// is allowed.
				mediaPlayer.reset();
				mediaPlayer.setDataSource(sourcePath);
				// Returns at once; onPrepared or onError follows when preparing ends.
				mediaPlayer.prepareAsync();
				break;
			}

		} catch (Exception e) {
			Log.e("MediaPlayerDemo","error: " + e.getMessage(), e);
			PlaybackController.getInstance().getUpnp().SetCurrentMode(2);
		}
	}
	/**
	 * Serves both pause() and resume(), which call it only when the state is not yet the one
	 * asked for.
	 */
	private void togglePlayback()
	{
		if(mediaPlayer.isPlaying())
		 {
			mediaPlayer.pause();
			refreshPausePlay();		
		 }
		else
		{
			
			mediaPlayer.start();
			refreshPausePlay();	
		}
	}
	@Override
	public void pause() {
		if (mediaPlayer.isPlaying())
			togglePlayback();
	}

	@Override
	public void resume() {
		if (!mediaPlayer.isPlaying())
			togglePlayback();
	}

	@Override
	public void stop() {
		// After stop, the player must be prepared again before it can start; the next onResume
		// does that through prepareMedia.
		mediaPlayer.stop();
		Log.e("MediaPlayerDemo",
				"stop SetCurrentMode");
		PlaybackController.getInstance().getUpnp().SetCurrentMode(2);
	}
	
	@Override
	public int currentVolume() {
		AudioManager audioManager = getAudioManager();
		int curVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		return curVolume;
	}

	@Override
	public int maxVolume() {
		AudioManager audioManager = getAudioManager();
		int maxVolume = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		return maxVolume;
	}

	@Override
	public long getPosition() {
        // -10 marks a finished item, set by onCompletion or by error 10104, and is reported in
        // place of the player position.
        if(PlaybackController.getInstance().lastPosition!=-10)
            return mediaPlayer.getCurrentPosition();
     return   -10;
	}

	@Override
	public void setStreamVolume(int volume) {
		AudioManager audioManager = getAudioManager();
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume,
				AudioManager.FLAG_SHOW_UI);
	}

	@Override
	public void seek(long position) {
		Log.e("MediaPlayerDemo","seek to " + position);
		mediaPlayer.seekTo((int) position);
	}

	/**
	 * Volume restored when unmuting before any mute has saved one.
	 */
	int savedVolume = 4;

	@Override
	public void setStreamMute(boolean isMute) {

		// Unmuting a volume of 0 restores savedVolume; muting saves any other volume and then sets
		// 0. Otherwise nothing changes.
		AudioManager audioManager = getAudioManager();
		int curVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		if (curVolume == 0) {
			if (!isMute)
				applyMute(false, savedVolume);
		} else if (isMute) {
			savedVolume = curVolume;
			applyMute(true, 0);
		}
	}

	/**
	 * When on, the volume goes to 0 and curVolume is only logged; when off, the volume is set to
	 * curVolume.
	 */
	void applyMute(boolean on, int curVolume) {

		AudioManager audioManager = getAudioManager();
		if (on) {
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0,
					AudioManager.FLAG_SHOW_UI);

			Log.e("audioManager", "++++true" + curVolume);
		} else {
			Log.e("audioManager", "++++false" + curVolume);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, curVolume,
					AudioManager.FLAG_SHOW_UI);
		}
	}
	
	/**
	 * PausePlayUpdateTask runs on the UI thread, at once if already there, so this can be called
	 * from any thread.
	 */
	public void refreshPausePlay() {
		this.runOnUiThread(new PausePlayUpdateTask(this));
	}

	AudioManager getAudioManager() {
		return (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.e("MediaPlayerDemo",
				"onCompletion SetCurrentMode");
		PlaybackController.getInstance().getUpnp().SetCurrentMode(2);
		PlaybackController.getInstance().lastPosition=-10;
	}


	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

			Log.e("MediaPlayerDemo","inside the onCreate function.");
			setContentView(R.layout.media_videoview);
			titleView = (TextView) findViewById(R.id.music_information);
			singerView = (TextView) findViewById(R.id.music_information_singer);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnErrorListener(this);
			// Inflated from the layout, so the AttributeSet constructor has built its controls.
			mediaController = (MediaController) findViewById(R.id.media_controller);
	}

	
	@Override
	protected void onDestroy() {

		super.onDestroy();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.e("MediaPlayerDemo",
				"onError SetCurrentMode");
		PlaybackController.getInstance().getUpnp().SetCurrentMode(2);
		// Only error 10104 sets the -10 marker here; other errors leave lastPosition as it is.
		if(what==10104)
			PlaybackController.getInstance().lastPosition=-10;
		// Returning false leaves the error unhandled, so MediaPlayer then calls onCompletion,
		// which reports mode 2 again and sets lastPosition to -10.
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only the callback is dropped; the player is not paused here, and is released in
		// onDestroy.
		PlaybackController.getInstance().clearCallback(this);
	

	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		PlaybackController.getInstance().getUpnp()
		.SetCurrentMode(1);
		mp.start();
		// Handed over after start, so scheduleProgress sees it playing and posts the progress
		// task, and the button shows the pause icon.
		mediaController.setMediaPlayer(mediaPlayer);
		
       
	}

	@Override
	protected void onResume() {
		Log.e("MediaPlayerDemo","inside the onResume.");
		super.onResume();
		PlaybackController.getInstance().setCallback(this);
	    musicInfo=this.getIntent().getStringExtra("music");
	    // The "music" extra must hold "title-singer". Without a '-', parts[1] throws.
	    String[] parts=musicInfo.split("-");
	    titleView.setText(parts[0]);
	    singerView.setText(parts[1]);
		// Runs on every onResume, so the player is reset and the source set and prepared again each
		// time the activity returns.
		prepareMedia(1);
	}

	@Override
	protected void onStart() {
		super.onStart();
	
	}

	}
