/*
 * Launches a video in the app named by PACKAGENAME and picks the route from the installed version
 * code. Newer versions get a direct activity launch with a query-style Data string. Older versions
 * get an HTTP GET to a local port, and only if that request fails does the error listener fall
 * back to the same activity launch. play returns true at once, before the HTTP result is known.
 */
package com.rendara.tvservice.play;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rendara.tvservice.device.AppUtils;
import com.rendara.tvservice.net.HttpRequestData;
import com.rendara.tvservice.net.RequestManager;
import com.rendara.tvservice.net.request.TextRequest;
import com.rendara.tvservice.packet.NewPlayPacket;
import com.rendara.tvservice.playconfig.AbstractPlay;

public class MoreTvPlay extends AbstractPlay {

    final String LOG_TAG = MoreTvPlay.class.getSimpleName();

    public static final String PACKAGENAME = "com.moretv.android";

    private final String MOVIE = "movie";
    private final String TV = "tv";
    private final String ARTS = "zongyi";
    private final String DRAMA = "xiqu";
    private final String Animation = "comic";
    private final String Children = "kids";
    private final String Documentary = "jilu";
    private final String Music = "mv";
    private final String Short = "hot";
    private final String Special = "subject";

    @Override
    public boolean play(final Context context, final NewPlayPacket newPlayPacket) {
        // sid defaults to the video id and is replaced by videoNum when videoNum does not parse as
        // an int. For example, videoNum "3" keeps sid as the video id, while videoNum "ab12" makes
        // sid "ab12". A null videoNum also fails to parse, so sid becomes null.
        String sid = newPlayPacket.getVideoId();
        try {
            // The parsed value is discarded; this call only tests whether videoNum is numeric.
            Integer.parseInt(newPlayPacket.getVideoNum());
        } catch (NumberFormatException e) {
            sid = newPlayPacket.getVideoNum();
        }
        int versionCode = AppUtils.getInstalledVersionCode(context, newPlayPacket.getPackageName());
        if (versionCode > 267) {
            String data = String.format(
                    "page=syncPlay&sid=%s&pid=%s&contentType=tv", sid,
                    newPlayPacket.getVideoId());
            Intent intent = new Intent();
            // CLEAR_TOP is added here but not in the fallback launch inside onErrorResponse.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("Data", data);
            intent.putExtra("ReturnMode", 0);
            intent.setComponent(new ComponentName(PACKAGENAME,
                    "com.moretv.android.StartActivity"));
            context.startActivity(intent);
        } else {
            // Copied into a final local because the anonymous error listener below can only
            // capture effectively final variables, and sid itself is reassigned above.
            final String finalSid = sid;
            // older versions are driven through the app's local HTTP service
            String playDetailUrl = String.format("http://127.0.0.1:12580/?Action=pushplay&pSid=%s&sSid=%s&contentType=%s",
                    newPlayPacket.getVideoId(), finalSid, newPlayPacket.getVideoType());

            HttpRequestData httpRequestData = new HttpRequestData();
            httpRequestData.url.append(playDetailUrl);
            httpRequestData.method = Request.Method.GET;
            // The request is queued and handled asynchronously, so play returns true before either
            // listener runs.
            RequestManager.addRequest(new TextRequest(httpRequestData, new Response.Listener() {

                @Override
                public void onResponse(Object response) {
                    // A response with any content counts as success and is only logged.
                    Log.e(LOG_TAG, "SUCCESS");
                }

            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any failure, including having no service listening on the port, falls back
                    // to launching the activity directly.
                    Log.e(LOG_TAG, "ERROR");

                    // Built the same way as in the newer-version branch, with contentType fixed to
                    // tv whatever getVideoType returns.
                    String data = String.format(
                            "page=syncPlay&sid=%s&pid=%s&contentType=tv", finalSid,
                            newPlayPacket.getVideoId());
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("Data", data);
                    intent.putExtra("ReturnMode", 0);
                    intent.setComponent(new ComponentName(PACKAGENAME,
                            "com.moretv.android.StartActivity"));
                    context.startActivity(intent);
                }
            }), "");
        }
        return true;
    }

}
