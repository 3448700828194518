/*
 * Plays the given sound through the SoundPlayer singleton, then shows a short toast only when the
 * text is non-empty.
 */
package com.rendara.tvservice.device;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class Feedback {
	public static void playSoundAndToast(Context context, int soundId,
			String toast) {
		SoundPlayer soundPlayer = SoundPlayer.getInstance(context);
		soundPlayer.playSound(soundId);
		if (!TextUtils.isEmpty(toast)) {
			Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
		}
	}
}
