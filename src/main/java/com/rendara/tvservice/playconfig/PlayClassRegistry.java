/*
 * Static table that maps string keys to fully qualified class names, filled once by the static
 * initializer when the class first loads. The names are plain strings, so a mistyped one only
 * fails when something loads it by name. Any caller can change the public map.
 */
package com.rendara.tvservice.playconfig;

import dalvik.system.DexClassLoader;

import java.util.HashMap;

/**
 * 记录播放类的映射关系.
 *
 */
public class PlayClassRegistry {
	// 所有播放类的映射关系
	public static HashMap<String, String> playClassMap = new HashMap<String, String>();
	
	/**
	 * Starts null and is not assigned in this class.
	 */
	public static DexClassLoader classLoader;
	static {
		initPlayMap();
	}

	/**
	 * 初始化映射关系表.
	 */
	private static void initPlayMap() {
		playClassMap.put("net.myvst.v2", "com.rendara.tvservice.play.VstAbsPlay");
		playClassMap.put("hdpfans.com", "com.rendara.tvservice.play.HdpAbsPlay");
		playClassMap.put("com.moretv.android", "com.rendara.tvservice.play.MoreTvPlay");
		playClassMap.put("com.elinkway.tvlive2", "com.rendara.tvservice.play.TvHomePlay");
		playClassMap.put("com.togic.livevideo", "com.rendara.tvservice.play.TogicPlay");
		playClassMap.put("com.cibn.tv", "com.rendara.tvservice.play.YoukuCIBNPlay");
		playClassMap.put("com.youku.tv.c", "com.rendara.tvservice.play.YoukuXL");
		playClassMap.put("cn.cibntv.ott", "com.rendara.tvservice.play.CIBNPlay");
		playClassMap.put("com.starcor.mango", "com.rendara.tvservice.play.MangoPlay");
		playClassMap.put("cn.beevideo", "com.rendara.tvservice.play.BeePlay");
		
	}

}
