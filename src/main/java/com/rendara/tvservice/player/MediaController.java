/*
 * A FrameLayout control bar, inflated from media_controller, with play/pause, fast-forward, rewind
 * and optional next and previous buttons, a seek bar scaled 0 to 1000, and current and total time
 * labels. Only the (Context, AttributeSet) constructor inflates the layout and wires the controls
 * through initControls; the other two leave every view and the formatter null. setMediaPlayer
 * attaches the player, after which scheduleProgress keeps progressRunnable posted while it plays,
 * and refreshProgress copies its position and duration into the bar and labels unless dragging is
 * set.
 */
package com.rendara.tvservice.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rendara.tvservice.R;

import java.util.Formatter;
import java.util.Locale;

public class MediaController extends FrameLayout {
	private Context context;
	private ImageButton pauseButton;
	private ImageButton ffwdButton;
	private ImageButton rewButton;
	private ImageButton nextButton;
	private ImageButton prevButton;
	MediaPlayer mediaPlayer;
	/**
	 * While true, refreshProgress leaves the bar and labels untouched and returns 0.
	 */
	boolean dragging;

	private boolean nextVisible;
	private boolean prevVisible;
	private boolean showFfwdRewind;
	private OnClickListener nextListener, prevListener;
	private TextView durationText; // 视频总长度
    TextView currentTimeText;
    StringBuilder formatBuilder;
    Formatter formatter;

	public MediaController(Context context) {
		this(context, true);
	}

	public MediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		showFfwdRewind = true;
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.media_controller, this, true);
		initControls();

	}

	/**
	 * Still false while the constructor runs initControls, so next and prev always start hidden;
	 * setPrevNextListeners sets it.
	 */
	private boolean hasPrevNext;

	public MediaController(Context context, boolean useFastForward) {
		super(context);
		this.context = context;
		showFfwdRewind = useFastForward;
	}
	Handler handler = new Handler();
	Runnable progressRunnable = new ProgressUpdateTask(this);
	/**
	 * Example: 3725000 ms is 3725 s, shown as 1:02:05; 65000 ms has no hours and shows 01:05.
	 */
	final String formatTime(int millis) {
		
		int totalSeconds = millis / 1000;

		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;

		// The Formatter appends to formatBuilder, so it is emptied first, or each result would
		// carry the earlier ones.
		formatBuilder.setLength(0);
		return (hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes,
				seconds) : formatter.format("%02d:%02d", minutes, seconds))
				.toString();
	}
	private void initControls() {
		pauseButton = (ImageButton) findViewById(R.id.pause);
		if (pauseButton != null) {
			pauseButton.requestFocus();
			pauseButton.setOnClickListener(pauseListener);
		}

		ffwdButton = (ImageButton) findViewById(R.id.ffwd);
		if (ffwdButton != null) {
			ffwdButton.setOnClickListener(ffwdListener);
			ffwdButton.setVisibility(showFfwdRewind ? View.VISIBLE : View.GONE);
		}

		rewButton = (ImageButton) findViewById(R.id.rew);
		if (rewButton != null) {
			rewButton.setOnClickListener(rewListener);
			rewButton.setVisibility(showFfwdRewind ? View.VISIBLE : View.GONE);
		}

		// By default these are hidden. They will be enabled when setPrevNextListeners() is called
		 nextButton = (ImageButton) findViewById(R.id.next);
		 if (nextButton != null && !hasPrevNext) {
		 nextButton.setVisibility(View.GONE);
		 }
		 prevButton = (ImageButton) findViewById(R.id.prev);
		 if (prevButton != null && !hasPrevNext) {
		 prevButton.setVisibility(View.GONE);
		 }
		 seekBar = (SeekBar) findViewById(R.id.mediacontroller_progress);
		 if (seekBar != null) {
			 seekBar.setOnSeekBarChangeListener(seekListener);
			 // The bar counts thousandths of the duration, filled in by refreshProgress.
			 seekBar.setMax(1000);
		 }
			 
			 durationText = (TextView) findViewById(R.id.time);
			 currentTimeText = (TextView) findViewById(R.id.time_current);
			 formatBuilder = new StringBuilder();
			formatter = new Formatter(formatBuilder, Locale.getDefault());
			   // Both listeners are still null here; setPrevNextListeners binds them again later.
			   bindPrevNextListeners();
	}
	 private SeekBar seekBar;
	 final void updatePauseButton() {
			if (pauseButton != null && mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					pauseButton.setImageResource(android.R.drawable.ic_media_pause);
				} else {
					pauseButton.setImageResource(android.R.drawable.ic_media_play);
				}
			}
		}
	 /**
	  * Needs a player from setMediaPlayer. Rescheduling after the toggle starts progress updates
	  * on play and drops them on pause.
	  */
	 final void doPauseResume() {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
			} else {
				mediaPlayer.start();
			}
			scheduleProgress();
			updatePauseButton();
		}
	private void bindPrevNextListeners() {
		if (nextButton != null) {
			nextButton.setOnClickListener(nextListener);
		}
		if (prevButton != null) {
			prevButton.setOnClickListener(prevListener);
		}
	}
  
	private View.OnClickListener pauseListener = new PlayPauseClickListener(
			this);
	private View.OnClickListener rewListener = new RewindClickListener(this);
	private View.OnClickListener ffwdListener = new FastForwardClickListener(
			this);
	private SeekBar.OnSeekBarChangeListener seekListener=new ProgressSeekBarListener(this);
	public long refreshProgress() {
		 long position = 0;
		if (!dragging) {
			position = mediaPlayer.getCurrentPosition();
			long duration = mediaPlayer
					.getDuration();
			// Example: position 30000 of duration 120000 gives 250 of 1000. A duration of 0 or
			// less leaves the bar as it is.
			if (seekBar!=null && duration > 0) {
				// use long to avoid overflow
				long pos = 1000L * position / duration;
				seekBar.setProgress((int) pos);
			}
			if (durationText != null)
			    durationText.setText(formatTime((int) duration));
			if (currentTimeText != null)
				currentTimeText.setText(formatTime((int) position));
		}
		return position;
	}	
	/**
	 * Removing before posting keeps at most one queued progressRunnable; when not playing, the
	 * queued one is dropped.
	 */
	void scheduleProgress() {
		if (handler != null) {
			if (mediaPlayer.isPlaying()) {
				handler.removeCallbacks(progressRunnable);
				handler.post(progressRunnable);
				  Log.d("progress", "progress==========="+mediaPlayer.getCurrentPosition());
			} else {
				handler.removeCallbacks(progressRunnable);
			}
		}
	}
	
	/**
	 * player must not be null, since scheduleProgress calls isPlaying on it at once.
	 */
	public void setMediaPlayer(MediaPlayer player) {
		mediaPlayer = player;
		scheduleProgress();
		 updatePauseButton();
	}
	
	/**
	 * Binds the listeners and shows whichever of next and prev exist in the layout.
	 */
	public void setPrevNextListeners(OnClickListener next, OnClickListener prev) {
		nextListener = next;
		prevListener = prev;
		hasPrevNext = true;
		bindPrevNextListeners();
		if (nextButton != null) {
			nextButton.setVisibility(View.VISIBLE);
			nextVisible = true;
		}
		if (prevButton != null) {
			prevButton.setVisibility(View.VISIBLE);
			prevVisible = true;
		}
	}
     public void updatePausePlay()
     {
    	 updatePauseButton();
     }

}
