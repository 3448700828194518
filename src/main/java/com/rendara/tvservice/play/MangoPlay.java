/*
 * Asks the target app to show a video's detail page by sending a broadcast instead of starting an
 * activity.
 */
package com.rendara.tvservice.play;

import android.content.Context;
import android.content.Intent;

import com.rendara.tvservice.packet.NewPlayPacket;
import com.rendara.tvservice.playconfig.AbstractPlay;

public class MangoPlay extends AbstractPlay{
   

	@Override
	public boolean play(Context context, NewPlayPacket newPlayPacket) {
		String action = "com.starcor.hunan.hmd.record";

		Intent intent = new Intent(action);
		intent.putExtra("flag_action_from_mgtv", true);
		intent.putExtra("cmdex", "show_video_detail");
		intent.putExtra("video_id", newPlayPacket.getVideoId());
		// Lets the broadcast reach receivers in apps that are installed but stopped, which Android
		// otherwise skips.
		intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

		// play returns true as soon as the broadcast is sent, without knowing whether any receiver
		// got it.
		context.sendBroadcast(intent);
		return true;
	}

}
