/*
 * Owns one static Volley request queue. initQueue must run before addRequest, which tags a request
 * and adds it to that queue.
 */
package com.rendara.tvservice.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestManager {

	private static RequestQueue requestQueue;

	public static void initQueue(Context context) {
		requestQueue = Volley.newRequestQueue(context);
	}

	/**
	 * The update and upload server: the tvservice.server setting, read at each call.
	 */
	public static String serverBase() {
		return System.getProperty("tvservice.server", "https://api.tvservice.example");
	}

	/**
	 * The tag lets the queue cancel every request that shares it in one call.
	 */
	public static void addRequest(Request request, Object tag) {
		if (request != null)
			request.setTag(tag);
		requestQueue.add(request);
	}
}
