/*
 * Plays one URL at a time, choosing by file extension: jpg, jpeg, jpe and png load as an image
 * through Glide, mp4, 3gp and 3gpp play in a VideoView, and mp3 plays in a MediaPlayer with title
 * and singer taken from a "??title_singer" suffix. The URL comes from the EXTRA_URL extra; onStart
 * and onNewIntent pass it to playMedia, which shows the matching view, hides the others and starts
 * loading. Between onResume and onPause the activity is the PlaybackController callback, and
 * pause, resume, seek and getPosition act on whichever kind mediaType names. lastPosition is
 * shared with that controller: playVideo and playMusic set it to 0, a music source that fails to
 * open sets -10, and getPosition returns any negative value as is.
 */
package com.rendara.tvservice.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rendara.tvservice.R;
import com.rendara.tvservice.player.imageloader.PlayerControl;
import com.rendara.tvservice.upnp.PlaybackCallback;
import com.rendara.tvservice.upnp.PlaybackController;

import java.io.IOException;


public class PlayActivity extends Activity implements View.OnClickListener,
		 PlayerControl,  PlaybackCallback {
    public static String EXTRA_URL = "URL";
	private String currentUrl;
	ImageView imageView;
	ProgressBar progressBar;
	private VideoView videoView;
	private LinearLayout musicLayout; 
    private TextView titleView ; // 音乐标题
	private TextView singerView = null; // 歌手
	private String musicInfo; //音乐信息
	MediaController mediaController;
	MediaPlayer mediaPlayer = null;
	/**
	 * Defaults to "music", so before playMedia runs, pause, resume, seek and getPosition act on
	 * the MediaPlayer made in onCreate.
	 */
	private String mediaType = "music";
	@Override
	public void onClick(View v) {
		
	}

	/**
	 * The Glide target gets this activity, and showBitmap hides the progress bar once a non-null
	 * bitmap arrives. Memory caching is skipped, while disk caching keeps both source and
	 * transformed data.
	 */
	private void loadImage(String url)
	{
		
		   progressBar.setVisibility(View.VISIBLE);
		   Glide.with(this)
		   .load(url)
		   .asBitmap()
		   .skipMemoryCache(true)
		   .fitCenter()
		   .diskCacheStrategy(DiskCacheStrategy.ALL)
		   .into(new BitmapImageTarget(this));
	}
	
	
		
	
/**
 * Set once from onCreate. playMedia later finds the video view again by id, which returns this
 * same view, so the listeners stay attached.
 */
private void setVideoListeners()
{
	videoView.setOnCompletionListener(new VideoCompletionListener(this));
	videoView.setOnErrorListener(new VideoErrorListener(this));
	videoView.setOnPreparedListener(new VideoPreparedListener(this));
}		    
	/**
	 * Resetting lastPosition to 0 clears a negative marker, so getPosition reads the video again.
	 * A new stock Android controller is attached on each call.
	 */
	private void playVideo(String url)
	{
		Log.d(url, "====playVideo");
		PlaybackController.getInstance().lastPosition = 0;
		videoView.setVideoPath(url);
		videoView.setMediaController(new android.widget.MediaController(
				this));
		progressBar.setVisibility(View.VISIBLE);
			
	}
/**
 * Set on each playMusic call, because the player may have been replaced by a new instance.
 */
private void setMusicListeners()
{
	mediaPlayer.setOnPreparedListener(new MusicPreparedListener(this));
	mediaPlayer.setOnErrorListener(new MusicErrorListener(this));
	mediaPlayer.setOnCompletionListener(new MusicCompletionListener(this));

}		    
	private void playMusic(String url)
	{
		Log.d("url", "====playMusic"+url);
	    // musicInfo is the "??" suffix captured by parseUrlExtension, split as "title_singer". For
	    // example "Song_Artist" gives "Song" and "Artist"; a part that is missing shows empty.
	    String[] parts=(musicInfo + "_").split("_", -1);
	    titleView.setText(parts[0]);
	    singerView.setText(parts[1]);
	    
	    // Resets any negative end marker, so getPosition reads the music position again.
	    PlaybackController.getInstance().lastPosition = 0;
	    if(mediaPlayer==null)
	    	mediaPlayer=new MediaPlayer();
	    boolean isPlaying = false;
	    	try {
	    		// isPlaying throws IllegalStateException in some player states; a new player then
	    		// replaces the old one.
	    		isPlaying = mediaPlayer.isPlaying();
			} catch (IllegalStateException e) {
				mediaPlayer=new MediaPlayer();
			}

		if (isPlaying) {
			mediaPlayer.stop();
		}
		// Back to the idle state, where a new data source may be set.
		mediaPlayer.reset();
		try {
			// The player is not yet playing, so the controller drops any queued progress task and
			// shows the play icon.
			mediaController.setMediaPlayer(mediaPlayer);
			mediaPlayer.setDataSource(url);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.prepareAsync();
			progressBar.setVisibility(View.VISIBLE);			
			setMusicListeners();	
		
		   } 
		   
		    catch (IOException e) 
		    {
			  e.printStackTrace();
			  progressBar.setVisibility(View.INVISIBLE);
			  PlaybackController.getInstance().lastPosition = -10;
		    } 
	
	}
	/**
	 * Serves both pause() and resume(): flips the active media's state unless it already is the
	 * one asked for. For images nothing happens.
	 */
	private void togglePlayback(boolean play)
	{
		if (mediaType.equals("video")&&videoView!=null&&videoView.isPlaying()!=play) {

			if (videoView.isPlaying())
				videoView.pause();
			else
				videoView.start();
		}
		if (mediaType.equals("music")&&mediaPlayer!=null&&mediaPlayer.isPlaying()!=play) {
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
	}
	@Override
	public void pause() {
		togglePlayback(false);
	}

	@Override
	public void resume() {
		togglePlayback(true);
	}

	@Override
	public void stop() {
		// finish leads to onPause, which stops the video or releases the music player.
		this.finish();
	}
	
	@Override
	public int currentVolume() {
		return getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	@Override
	public int maxVolume() {
		return getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	@Override
	public long getPosition() {

		 // A negative lastPosition, such as -10 after a failed music source, is returned as is
		 // before any player is asked.
		 if(PlaybackController.getInstance().lastPosition<0)
		 {
			 return PlaybackController.getInstance().lastPosition;
		 }
		if (mediaType.equals("video")&&videoView!=null) {
			try {
				return videoView.getCurrentPosition();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (mediaType.equals("music")&&mediaPlayer!=null) {
			try {
				return mediaPlayer.getCurrentPosition();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reached for images, for a missing view or player, or when the position call throws.
		return 0;
	}

	@Override
	public void setStreamVolume(int volume) {
		AudioManager audioManager = getAudioManager();
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume,
				AudioManager.FLAG_SHOW_UI);
	}

	@Override
	public void seek(long position) {
		if (mediaType.equals("video")&&videoView!=null) {
			// Positions are milliseconds, cast to int for VideoView and MediaPlayer.
			videoView.seekTo((int) position);
		}
		if (mediaType.equals("music")&&mediaPlayer!=null) {
			mediaPlayer.seekTo((int) position);
		}
	}


	@Override
	public void showBitmap(Bitmap bitmap) {
		if(bitmap!=null)
		  {
			 Log.d("imag", "====showPicturexxx");
	    	  imageView.setImageBitmap(bitmap);
	    	  progressBar.setVisibility(View.INVISIBLE);
	      }
		
	}

	public void playMedia(String uri) {
			// Each parseUrlExtension call also overwrites musicInfo and baseUrl. An unknown
			// extension changes nothing else. Views are looked up again because
			// onPause nulls videoView.
			if (parseUrlExtension(uri).equals("jpg")
					|| parseUrlExtension(uri).equals("jpeg")
					|| parseUrlExtension(uri).equals("jpe")
					|| parseUrlExtension(uri).equals("png")) {
				
				mediaType = "image";
				if (imageView == null)
					imageView = (ImageView) findViewById(R.id.iv_image);
				imageView.setVisibility(View.VISIBLE);
				if (videoView == null)
					videoView = (VideoView) findViewById(R.id.vv_video);
				videoView.stopPlayback();
				videoView.setVisibility(View.INVISIBLE);
				if (musicLayout == null)
					musicLayout = (LinearLayout) findViewById(R.id.llt_music);
				musicLayout.setVisibility(View.INVISIBLE);
				if(mediaPlayer!=null)
				   mediaPlayer.stop();
				// Images and video get uri itself, so a "??" or '#' suffix stays in the URL they
				// load.
				loadImage(uri);
			}
			else if (parseUrlExtension(uri).equals("mp4")
					|| parseUrlExtension(uri).equals("3gpp")
					|| parseUrlExtension(uri).equals("3gp")) {
				
				mediaType = "video";
				progressBar.setVisibility(View.VISIBLE);
				if (imageView == null)
					imageView = (ImageView) findViewById(R.id.iv_image);
				imageView.setVisibility(View.INVISIBLE);
				progressBar.setVisibility(View.VISIBLE);

				if (videoView == null)
					videoView = (VideoView) findViewById(R.id.vv_video);

				videoView.setVisibility(View.VISIBLE);

				if (musicLayout == null)
					musicLayout = (LinearLayout) findViewById(R.id.llt_music);
				musicLayout.setVisibility(View.INVISIBLE);
				
				if(mediaPlayer!=null)
				   mediaPlayer.stop();
				playVideo(uri);
			}
			else if (parseUrlExtension(uri).equals("mp3")) {
				
				mediaType = "music";
				if (imageView == null)
					imageView = (ImageView) findViewById(R.id.iv_image);
				imageView.setVisibility(View.INVISIBLE);
			
				if (videoView == null)
					videoView = (VideoView) findViewById(R.id.vv_video);

				videoView.setVisibility(View.INVISIBLE);
				videoView.stopPlayback();
				if (musicLayout == null)
					musicLayout = (LinearLayout) findViewById(R.id.llt_music);
				musicLayout.setVisibility(View.VISIBLE);
				
				// Plays baseUrl, the URL with the "??info" part cut off.
				playMusic(baseUrl);
			}
		
	}


	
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

	int savedVolume = 4;

	/**
	 * When on, the volume goes to 0 and curVolume is only logged; otherwise the volume becomes
	 * curVolume.
	 */
	public void applyMute(boolean on, int curVolume) {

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
	 * Written by every parseUrlExtension call; playMusic plays it.
	 */
	String baseUrl = null;
	/**
	 * Example: "h/a/Song.MP3??Title_Singer#x" drops "#x", stores musicInfo "Title_Singer" and
	 * baseUrl "h/a/Song.MP3", and returns "mp3"; without "??" musicInfo is "". A name without '.'
	 * gives "". A '#' or "??" at index 0 is not stripped.
	 */
	public String parseUrlExtension(String strUrl) {
		
		
		int index = strUrl.lastIndexOf('#');
		if (index > 0)
			strUrl = strUrl.substring(0, index);

		index = strUrl.lastIndexOf("??");
		if (index > 0) {
			musicInfo = strUrl.substring(index + 2);
			Log.e("uuu", musicInfo + "====musicInfo");
			strUrl = strUrl.substring(0, index);
			baseUrl=strUrl;
			Log.e("uuu", strUrl + "====url");
		} else {
			musicInfo = "";
			baseUrl = strUrl;
		}
		index = strUrl.lastIndexOf('/');
		// Keeps only the last path segment, so dots in host or folder names are ignored. Example:
		// "a.b/song" keeps "song", which has no '.', so "" is returned.
		if (index >= 0)
			strUrl = strUrl.substring(index + 1);
		if (!strUrl.isEmpty()) {
			index = strUrl.lastIndexOf('.');
			if (index >= 0) {
				// Lower-cased, so "MP3" matches the "mp3" check in playMedia.
				String extension= strUrl.substring(index + 1).toLowerCase();
				Log.e("uuu", extension + "return url");
				return extension;
			}
		}
		return "";

	}
	/**
	 * Runs MusicPausePlayUpdateTask on the UI thread, at once if already there.
	 */
	public void refreshPausePlay() {
		this.runOnUiThread(new MusicPausePlayUpdateTask(this));
	}


	public AudioManager getAudioManager() {
		return (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
	}

	/**
	 * Only finds views, makes the first MediaPlayer and reads the URL; playback begins in onStart.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play);
		singerView = (TextView) findViewById(R.id.music_information_singer);
		titleView = (TextView) findViewById(R.id.music_information);
		imageView = (ImageView) findViewById(R.id.iv_image);
		videoView = (VideoView) findViewById(R.id.vv_video);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		this.currentUrl = this.getIntent().getStringExtra(EXTRA_URL);
		mediaPlayer = new MediaPlayer();
		 // Inflated from the layout, so its AttributeSet constructor has built the controls.
		 mediaController=(MediaController)findViewById(R.id.media_controller);
		musicLayout=(LinearLayout) findViewById(R.id.llt_music);
		setVideoListeners();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Storing the URL also makes a later onStart replay this item rather than the first one.
		this.currentUrl = intent.getStringExtra(EXTRA_URL);
		playMedia(this.currentUrl);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PlaybackController.getInstance().clearCallback(this);

		// An image needs nothing here. The video view is nulled, and the music player is released
		// and nulled, so playMedia and playMusic look up or create them again.
		if (mediaType.equals("video")&&videoView!=null) {
			videoView.stopPlayback();
			videoView=null;
		}
		else if (mediaType.equals("music")&&mediaPlayer!=null) {
			mediaPlayer.stop();	
			try {
				
				mediaPlayer.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
			mediaPlayer=null;
			
		}
	

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases a player still set, such as the one from onCreate when only images or video
		// were shown.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	protected void onResume() {

		super.onResume();
		PlaybackController.getInstance().setCallback(this);

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on first start and after each stop, loading the current URL again.
		this.playMedia(this.currentUrl);
	}

	
}
