/*
 * Opens a video detail page by starting an activity through an implicit intent on a fixed action,
 * passing the packet's video id.
 */
package com.rendara.tvservice.play;

import android.content.Context;
import android.content.Intent;

import com.rendara.tvservice.packet.NewPlayPacket;
import com.rendara.tvservice.playconfig.AbstractPlay;

public class BeePlay extends AbstractPlay {

	@Override
	public boolean play(Context context, NewPlayPacket newPlayPacket) {
		Intent intent = new Intent("com.mipt.videohj.intent.action.VOD_DETAIL_ACTION");
		// Needed because the context may not be an Activity; starting an activity from any other
		// context without this flag throws.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		String pipelId = "4";
		intent.putExtra("pipelId", pipelId);
		intent.putExtra("videoId", newPlayPacket.getVideoId());
		context.startActivity(intent);
		// Returns true once startActivity returns; if no app handles the action, startActivity
		// throws ActivityNotFoundException instead.
		return true;
	}

}
