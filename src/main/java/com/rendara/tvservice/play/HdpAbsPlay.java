/*
 * Starts a live channel: the packet's video id is parsed as a channel number and sent to a fixed
 * player activity inside the package that the packet names.
 */
package com.rendara.tvservice.play;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.rendara.tvservice.packet.NewPlayPacket;
import com.rendara.tvservice.playconfig.AbstractPlay;

public class HdpAbsPlay extends AbstractPlay {

	public static final String PACKAGENAME = "hdpfans.com";
	public final String PLAY_ACTIVITYNAME_HDP = "hdp.player.LivePlayerNew";

	@Override
	public boolean play(Context context, NewPlayPacket newPlayPacket) {
		// Set before launching, so the inherited PLAY_ACTIVITY names the player even if
		// startActivity then throws.
		PLAY_ACTIVITY = PLAY_ACTIVITYNAME_HDP;
		Intent intent = new Intent("com.hdpfans.live.start");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Video id "12" becomes channel 12; a null or non-numeric id throws NumberFormatException,
		// and nothing is launched.
		intent.putExtra("ChannelNum", Integer.parseInt(newPlayPacket.getVideoId()));
        // Uses the packet's package name, not PACKAGENAME.
        intent.setComponent(new ComponentName(newPlayPacket.getPackageName(), PLAY_ACTIVITYNAME_HDP));
		context.startActivity(intent);
		return true;
	}

}
