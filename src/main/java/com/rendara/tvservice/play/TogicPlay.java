/*
 * Starts playback of a program episode in the app named by PACKAGENAME by launching its load
 * activity with the program id and an episode index reduced by one.
 */
package com.rendara.tvservice.play;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.rendara.tvservice.packet.NewPlayPacket;
import com.rendara.tvservice.playconfig.AbstractPlay;

public class TogicPlay extends AbstractPlay{

    private final String LOG_TAG = TogicPlay.class.getSimpleName();
    public static final String PACKAGENAME = "com.togic.livevideo";


    @Override
    public boolean play(final Context context, NewPlayPacket newPlayPacket) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtra("intent.extra.CATEGORY_ID", 1);
        // setFlags replaces all flags at once; TASK_ON_HOME makes leaving the new task return to
        // the home screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        String id = newPlayPacket.getVideoId();
        String videoNum = newPlayPacket.getVideoNum();
        // Subtracts one, so videoNum "3" sends CURRENT 2 and "1" sends 0; a null or non-numeric
        // videoNum throws NumberFormatException before the launch.
        int playNum = Integer.parseInt(videoNum) - 1;
        intent.putExtra("intent.extra.PROGRAM_ID",id);
        intent.putExtra("intent.extra.CURRENT",playNum);
        ComponentName componentName = new ComponentName(PACKAGENAME, "com.togic.livevideo.PlayLoadActivity");
        intent.setComponent(componentName);
        context.startActivity(intent);

        return true;
    }
}
