/*
 * Reads and writes update and playback flags in one private preferences file, plugin_prefs. Each
 * setter saves with apply, so later reads in this process see the value at once, while the write
 * to disk happens later.
 */
package com.rendara.tvservice.device;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Update and playback state kept in the app's shared preferences.
 */
public class PluginPrefs {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("plugin_prefs", Context.MODE_PRIVATE);
    }

    public static void setMustUpdate(Context context, boolean mustUpdate) {
        prefs(context).edit().putBoolean("must_update", mustUpdate).apply();
    }

    public static boolean isMustUpdate(Context context) {
        // Defaults to false when the flag was never saved.
        return prefs(context).getBoolean("must_update", false);
    }

    public static int getPluginVersionCode(Context context) {
        // Returns 0 when no plugin version was saved.
        return prefs(context).getInt("plugin_version_code", 0);
    }

    public static void savePluginVersionCode(Context context, int versionCode) {
        prefs(context).edit().putInt("plugin_version_code", versionCode).apply();
    }

    public static void saveTvVersionCode(Context context, Integer versionCode) {
        // The Integer is unboxed for putInt, so a null versionCode throws NullPointerException.
        prefs(context).edit().putInt("tv_version_code", versionCode).apply();
    }

    public static void saveTvVersionName(Context context, String versionName) {
        prefs(context).edit().putString("tv_version_name", versionName).apply();
    }

    public static void saveTvAddress(Context context, String address) {
        prefs(context).edit().putString("tv_address", address).apply();
    }

    public static void setPlayReady(Context context, boolean ready) {
        prefs(context).edit().putBoolean("play_ready", ready).apply();
    }
}
