/*
 * Opens a video's detail view in the app named by PACKAGENAME by starting its bootloader activity
 * with an action string and a parameter that holds the video id.
 */
package com.rendara.tvservice.play;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.rendara.tvservice.packet.NewPlayPacket;
import com.rendara.tvservice.playconfig.AbstractPlay;

public class CIBNPlay extends AbstractPlay {

	public static final String PACKAGENAME = "cn.cibntv.ott";

	@Override
	public boolean play(Context context, NewPlayPacket newPlayPacket) {
		String action = "OPEN_DETAIL";

		// Wraps the id in braces without quoting it, so video id 123 gives {id:123}; an id
		// containing quotes or braces is inserted as it is.
		String param = String.format("{id:%s}",
				newPlayPacket.getVideoId());
		Intent intent = new Intent();
		// Explicit component, so only this activity receives the intent.
		ComponentName component = new ComponentName(PACKAGENAME,
				"cn.cibntv.ott.Bootloader");
		intent.setComponent(component);
		intent.putExtra("action", action);
		intent.putExtra("actionParam", param);
		// The context need not be an Activity, and starting an activity from such a context
		// requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}

}
