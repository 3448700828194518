/*
 * Plays an episode by starting a fixed player activity in the package the packet names, passing
 * the video id and an episode number. It then records that activity in the inherited
 * PLAY_ACTIVITY.
 */
package com.rendara.tvservice.play;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.rendara.tvservice.packet.NewPlayPacket;
import com.rendara.tvservice.playconfig.AbstractPlay;

public class VstAbsPlay extends AbstractPlay {

    private final String LOG_TAG = VstAbsPlay.class.getSimpleName();

    public final static String PLAY_ACTIVITYNAME_VST = "com.vst.allinone.vod.PlayActivity";
    public static final String PACKAGENAME = "net.myvst.v2";


    @Override
    public boolean play(Context context, NewPlayPacket newPlayPacket) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // CLEAR_TASK together with NEW_TASK clears the target's existing task before the activity
        // starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ComponentName componentName = new ComponentName(newPlayPacket.getPackageName(), PLAY_ACTIVITYNAME_VST);
        intent.setComponent(componentName);
        intent.putExtra("uuid", newPlayPacket.getVideoId());
        Log.e(LOG_TAG, "setnum" + newPlayPacket.getVideoNum());
        // Parsed before the launch: videoNum "5" is sent as 5 unchanged, while a null or
        // non-numeric value throws NumberFormatException, and nothing starts.
        intent.putExtra("setnum", Integer.parseInt(newPlayPacket.getVideoNum()));
        context.startActivity(intent);
        // Set only after startActivity returns, so a failed launch leaves the previous value;
        // HdpAbsPlay instead sets it before launching.
        PLAY_ACTIVITY = PLAY_ACTIVITYNAME_VST;
        return true;
    }

}
