/*
 * Sends messages to the Android info log only while the static enabled flag, false by default, is
 * set. The info, debug and trace methods all log at Log.i under one fixed tag, with the caller's
 * tag and ": " prefixed to the message.
 */
package com.rendara.tvservice.device;

import android.util.Log;

public class Logger {
	public static boolean enabled = false;

	public static void info(String tag, String message) {
		infoWithTag("com.rendara.tvservice", tag + ": ", message);
	}

	public static void infoWithTag(String tag, String subTag, String message) {
		if (enabled) {
			Log.i(tag, subTag + message);
		}
	}

	public static void debug(String tag, String message) {
		debugWithTag("com.rendara.tvservice", tag + ": ", message);
	}

	public static void debugWithTag(String tag, String subTag, String message) {
		if (enabled) {
			Log.i(tag, subTag + message);
		}
	}

	public static void trace(String tag, String message) {
		traceWithTag("com.rendara.tvservice", tag + ": ", message);
	}

	public static void traceWithTag(String tag, String subTag, String message) {
		if (enabled) {
			Log.i(tag, subTag + message);
		}
	}
}
