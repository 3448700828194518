/*
 * Mutable static plugin settings shared process-wide: player activity names, a string map, and jar
 * file names for the ready and current plugin.
 */
package com.rendara.tvservice.device;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginConfig {
   public static List<String> playerActivityNames = new ArrayList<>();
   public static Map<String, String> stringMap = new HashMap<>();
	public static String readyPluginFileName="ready_plugin.jar";
	public static String pluginFileName = "plugin.jar";
	public static String currentPluginFileName = "plugin.jar";
}
