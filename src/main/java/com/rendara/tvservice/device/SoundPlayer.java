/*
 * Singleton that loads six voice clips into a one-stream SoundPool and plays them by small integer
 * ids. reloadSounds must run before playSound, because the pool is created only there. The pool
 * ids of the loaded clips are kept in a SparseIntArray under each small id.
 */
package com.rendara.tvservice.device;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.SparseIntArray;

import com.rendara.tvservice.R;

public class SoundPlayer {
	private static SoundPlayer instance;
	private Context context;
	private SparseIntArray soundIds = new SparseIntArray();

	/**
	 * Assigned in declaration order, so the ids run from 0 to 5 and serve as keys into soundIds.
	 */
	private static int nextSoundId = 0;
	public static int downloadingPlaySound = nextSoundId++;
	public static int downloadingGameSound = nextSoundId++;
	public static int controlTvSound = nextSoundId++;
	public static int openAppSound = nextSoundId++;
	public static int firstPlaySound = nextSoundId++;
	public static int notFirstPlaySound = nextSoundId++;

	private SoundPool soundPool;

	public static final int[] voiceStringIds = { R.string.voice_downloading_play,
			R.string.voice_downloading_game, R.string.voice_control_tv,
			R.string.voice_open_app, R.string.voice_prepare_play };
	private SoundPlayer(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the first Context passed and ignores later ones; creation is not synchronized.
	 */
	public static SoundPlayer getInstance(Context context) {
		if (instance == null) {
			instance = new SoundPlayer(context);
		}
		return instance;
	}

	private void loadSounds() {
		if (soundPool == null) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				// Both branches allow a single stream, so only one clip plays at a time.
				soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 5);
			} else {
				soundPool = new SoundPool.Builder().setMaxStreams(1).build();
			}
		}

		// SoundPool.load is asynchronous, so a clip played right after loading may stay silent;
		// each reload loads the clips again and overwrites the stored ids.
		soundIds.put(downloadingPlaySound, soundPool.load(context,
				R.raw.voice_downloading_play, 1));
		soundIds.put(downloadingGameSound, soundPool.load(context,
				R.raw.voice_downloading_game, 1));
		soundIds.put(controlTvSound, soundPool.load(context,
				R.raw.voice_control_tv, 1));
		soundIds.put(openAppSound, soundPool.load(context,
				R.raw.voice_open_app, 1));
		soundIds.put(firstPlaySound, soundPool.load(context,
				R.raw.voice_first_play, 1));
		soundIds.put(notFirstPlaySound, soundPool.load(context,
				R.raw.voice_not_first_play, 1));
	}

	public void reloadSounds() {
		if (instance != null) {
			loadSounds();
		}
	}

	public void playSound(int sound) {
		soundPool.play(soundIds.get(sound), 1, 1, 0, 0, 1);
	}
}
