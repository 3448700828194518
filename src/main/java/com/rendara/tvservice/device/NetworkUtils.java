/*
 * Reads connectivity and Wi-Fi state through the Context's system services: whether an active
 * network is available, plus the current Wi-Fi SSID, IPv4 address and MAC address.
 */
package com.rendara.tvservice.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

public class NetworkUtils {
	public static final String logTag = NetworkUtils.class.getSimpleName();

	public static ConnectivityManager getConnectivityManager(Context context) {
		return (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public static String intToIp(int i) {

		StringBuilder ipBuilder = new StringBuilder();

		ipBuilder.append(String.valueOf((i & 0xff))).append(".");
		ipBuilder.append(String.valueOf((i >> 8 & 0xff))).append(".");
		ipBuilder.append(String.valueOf((i >> 16 & 0xff))).append(".");
		ipBuilder.append(String.valueOf((i >> 24 & 0xff)));
		return ipBuilder.toString();

	}

	/**
	 * False when no network is active, since getActiveNetworkInfo then returns null.
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean result = false;
		NetworkInfo networkInfo = getActiveNetworkInfo(context);
		if (networkInfo != null) {
			result = networkInfo.isAvailable();
		}

		return result;
	}

	public static NetworkInfo getActiveNetworkInfo(Context context) {
		return getConnectivityManager(context).getActiveNetworkInfo();
	}

	public static String getWifiSsid(Context context) {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		android.net.wifi.WifiInfo wifiInfo = wifiManager.getConnectionInfo();

		String ssid = wifiInfo.getSSID();
		// WifiInfo wraps UTF-8 SSIDs in double quotes; every quote character is removed.
		return ssid.replace("\"", "");
	}

	public static String getWifiIpAddress(Context context) {
		String ip = null;
		try {
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			android.net.wifi.WifiInfo wifiInfo = wifiManager
					.getConnectionInfo();
			// Any exception yields null; with no address assigned, getIpAddress is 0, which
			// formats as 0.0.0.0.
			ip = intToIp(wifiInfo.getIpAddress());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return ip;
	}

	public static String getWifiMacAddress(Context context) {
		String mac = null;

		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);

		android.net.wifi.WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		// Returns null when the manager reports no connection info.
		if (wifiInfo != null) {
			mac = wifiInfo.getMacAddress();
		}

		return mac;
	}
}
