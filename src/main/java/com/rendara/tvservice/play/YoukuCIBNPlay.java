/*
 * Opens a show's detail page through a VIEW intent whose custom-scheme URI carries the video id as
 * showid. No component is set, so Android picks whichever app handles that scheme.
 */
package com.rendara.tvservice.play;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.rendara.tvservice.packet.NewPlayPacket;
import com.rendara.tvservice.playconfig.AbstractPlay;

public class YoukuCIBNPlay extends AbstractPlay {

	public static final String PACKAGENAME = "com.cibn.tv";
	
	@Override
	public boolean play(Context context, NewPlayPacket newPlayPacket) {
		String videoId = newPlayPacket.getVideoId();
		String url = String.format("cykew://detail?showid=%s", videoId);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// With NEW_TASK, this clears any existing task of the receiving app before the detail page
		// is shown.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.setData(Uri.parse(url));
		// Throws ActivityNotFoundException when no installed app handles the scheme.
		context.startActivity(intent);
		return true;
	}

}
