/*
 * Holds one process-wide list of AppInfo entries and looks them up by package name, returning an
 * empty AppInfo instead of null when nothing matches.
 */
package com.rendara.tvservice.appinfo;

import com.rendara.tvservice.entity.AppInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppInfoRegistry {
	
	private static AppInfoRegistry instance;

	private List<AppInfo> appInfos = new CopyOnWriteArrayList<AppInfo>();

	private AppInfoRegistry() {
		
	}
	
	public static AppInfoRegistry getInstance() {
		if (instance == null) {
			instance = new AppInfoRegistry();
		}
		
		return instance;
	}
	
	/**
	 * Scans the list in order and returns the first match. packageName must not be null, since
	 * equals is called on it.
	 */
	public AppInfo findByPackageName(String packageName) {
		for (AppInfo info : appInfos) {
			if (packageName.equals(info.getPackageName())) {
				return info;
			}
		}
		
		return new AppInfo();
	}
	
	public List<AppInfo> getAppInfos() {
		return appInfos;
	}
}
