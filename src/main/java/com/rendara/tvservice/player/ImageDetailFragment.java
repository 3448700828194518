/*
 * Shows one image fetched by ImageLoader, with a progress bar until a bitmap arrives, and serves
 * as PlayerControl and PlaybackCallback so PlaybackController can drive it while resumed. onCreate
 * reads the URL from the arguments, sets displaySeconds to 10, posts progressRunnable and reports
 * mode 1 to the UPnP side; onActivityCreated then asks ImageLoader for the bitmap. stop removes
 * the runnable, reports mode 2 and finishes the host activity. Volume calls use the system stream
 * through the application context, while pause, resume, seek and mute do nothing.
 */
package com.rendara.tvservice.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.rendara.tvservice.R;
import com.rendara.tvservice.application.TvServiceApp;
import com.rendara.tvservice.player.imageloader.ImageLoader;
import com.rendara.tvservice.player.imageloader.PlayerControl;
import com.rendara.tvservice.upnp.PlaybackCallback;
import com.rendara.tvservice.upnp.PlaybackController;

public class ImageDetailFragment extends Fragment implements    
    PlayerControl ,PlaybackCallback{
	   
	static final String TAG =Support4Demos.class
			.getName();
	private String imageUrl;

	private ImageView imageView;
	long elapsedSeconds;
	long displaySeconds;

	Handler handler = new Handler();
	Runnable progressRunnable = new ImageDetailTimerTask(this);
	
	/**
	 * Keeps at most one pending post of progressRunnable: while no image is loaded it removes any
	 * queued copy before posting again, and once one is loaded it only removes it.
	 */
	void updateProgress() {
		if (handler != null) {
			if(!imageLoaded)
			  {
				handler.removeCallbacks(progressRunnable);
				handler.post(progressRunnable);
			  }
			else
			{
				handler.removeCallbacks(progressRunnable);
			}
		}
	}
	 /**
	  * Set true by whichever of onActivityCreated or showBitmap gets a non-null bitmap; volatile,
	  * so a write from one thread is seen by the others.
	  */
	 private volatile boolean   imageLoaded;
	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		

	}

	@Override
	public void stop() {
		handler.removeCallbacks(progressRunnable);
		 PlaybackController.getInstance().getUpnp().SetCurrentMode(2);
		Log.e(TAG,		"onCompletion SetCurrentMode");	
		this.getActivity().finish();

	}

	AudioManager getAudioManager() {
		return (AudioManager) TvServiceApp.appContext
				.getSystemService(Context.AUDIO_SERVICE);
	}
	@Override
	public int currentVolume() {
		AudioManager audioManager = getAudioManager();
		int curVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_SYSTEM);
		return curVolume;
	}

	@Override
	public int maxVolume() {
		AudioManager audioManager = getAudioManager();
		int maxVolume = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
		return maxVolume;
	}

	@Override
	public long getPosition() {
		// Reports elapsedSeconds as milliseconds, e.g. 10 s gives 10000.
		return elapsedSeconds * 1000;
	}

	@Override
	public void seek(long position) {
		
	}


	@Override
	public void showBitmap(Bitmap bitmap) {
		if(bitmap!=null)
		  {
			  imageLoaded=true;
	    	  imageView.setImageBitmap(bitmap);
	    	  progressBar.setVisibility(View.GONE);
	      }

				
	}
	/**
	 * Stores the URL under "extra_image_data", the key onCreate reads back from the arguments.
	 */
	public static ImageDetailFragment newInstance(String imageUrl) {
		final ImageDetailFragment f = new ImageDetailFragment();

		final Bundle args = new Bundle();
		args.putString("extra_image_data", imageUrl);
		f.setArguments(args);

		return f;
	}

	private ProgressBar  progressBar;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.image_detail_fragment,
				container, false);
		imageView = (ImageView) v.findViewById(R.id.imageView);
		progressBar = (ProgressBar) v
				.findViewById(R.id.progressbar);

		return v;
	}
	
	@Override
	public void setStreamVolume(int volume) {
		AudioManager audioManager = getAudioManager();
		audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, volume,
				AudioManager.FLAG_SHOW_UI);
	}

	@Override
	public void setStreamMute(boolean isMute) {
		
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 imageUrl = getArguments() != null ? getArguments().getString(
					"extra_image_data") : null;
		 displaySeconds=10;
        
	   // imageLoaded is still false here, so this posts progressRunnable.
	   updateProgress();
		PlaybackController.getInstance().getUpnp()
		.SetCurrentMode(1);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		
		// Runs after onCreateView, so imageView and progressBar are set. The fragment itself goes
		// to the loader; a bitmap returned at once is shown here, the same way showBitmap shows
		// one.
		Bitmap bitmap = ImageLoader.getInstance(getActivity())
				.load(imageUrl, this);
		if (bitmap != null) {
			imageLoaded=true;
			imageView.setImageBitmap(bitmap);
			progressBar.setVisibility(View.GONE);
		}
	}
	@Override
	public void onResume() {
		super.onResume();

		// Registered only while resumed; onPause clears it again.
		PlaybackController.getInstance().setCallback(this);

	}
	@Override
	public void onPause() {
		super.onPause();

		PlaybackController.getInstance().clearCallback(this);

	}
	@Override
	public void onStop() {
		super.onStop();

	}
	
}
