/*
 * Tunes a live TV app to a channel by starting its third-party splash activity, passing the
 * packet's video id as the channel URL along with a fixed data source.
 */
package com.rendara.tvservice.play;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.rendara.tvservice.packet.NewPlayPacket;
import com.rendara.tvservice.playconfig.AbstractPlay;

public class TvHomePlay extends AbstractPlay {

    public static final String PACKAGENAME = "com.elinkway.tvlive2";

    @Override
    public boolean play(Context context, NewPlayPacket newPlayPacket) {
        Intent intent = new Intent("com.elinkway.tvlive2.playUrl");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The from extra is always sent as an empty string.
        intent.putExtra("from", "");
        intent.putExtra("channel_url", newPlayPacket.getVideoId());
        intent.putExtra("data_source", "http://json.tvjianshen.com/live/3rd.json");
        // The package comes from the packet, so PACKAGENAME is not used here; a packet that names
        // another package targets that package with this activity class name.
        ComponentName componentName = new ComponentName(
                newPlayPacket.getPackageName(),
                "com.elinkway.tvlive2.activity.ThirdLauncherSplashActivity");
        intent.setComponent(componentName);
        context.startActivity(intent);

        return true;
    }
}
