/*
 * Opens a show in one fixed app with a VIEW intent that names both the target activity and a
 * custom-scheme URI, so delivery does not depend on which apps register the scheme.
 */
package com.rendara.tvservice.play;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.rendara.tvservice.packet.NewPlayPacket;
import com.rendara.tvservice.playconfig.AbstractPlay;

public class YoukuXL extends AbstractPlay {

    public YoukuXL() {
    }

    @Override
    public boolean play(Context context, NewPlayPacket newPlayPacket) {
        String videoId = newPlayPacket.getVideoId();
        // Uses the same id for showid and videoid, so id abc yields showid=abc&videoid=abc.
        String url = String.format("youkutv://detail?showid=%s&videoid=%s", videoId, videoId);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The explicit component means only this activity receives the intent, even if other apps
        // also handle the scheme.
        ComponentName componentName = new ComponentName("com.youku.tv.c", "com.youku.tv.WelcomeActivity");
        intent.setComponent(componentName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
        return true;
    }
}
