package com.rendara.tvservice.device;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.rendara.tvservice.appinfo.AppInfoRegistry;
import com.rendara.tvservice.broadcast.PlayingMonitor;
import com.rendara.tvservice.db.bean.AppInfoBean;
import com.rendara.tvservice.entity.AppInfo;
import com.rendara.tvservice.entity.TvAppInfo;
import com.rendara.tvservice.entity.TvDeviceInfo;
import com.rendara.tvservice.play.HdpAbsPlay;
import com.rendara.tvservice.play.VstAbsPlay;
import com.rendara.tvservice.player.ImageDetailActivity;
import com.rendara.tvservice.player.MediaPlayerDemo_Audio;
import com.rendara.tvservice.player.PlayActivity;
import com.rendara.tvservice.player.VideoViewDemo;
import com.rendara.tvservice.service.ServerService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Sets up what the phone service needs before it listens: device and app info, the app list
 * with icons and sizes, the known player activities and the playing-state monitor.
 */
public class ServiceInitializer {

    public void initialize(ServerService service) {
        TvDeviceInfo.initBoxInfo();
        TvAppInfo.init(service);

        loadAppInfos(service, service.serverPort);

        PluginConfig.playerActivityNames.clear();
        PluginConfig.playerActivityNames.addAll(Arrays.asList(VstAbsPlay.PLAY_ACTIVITYNAME_VST,
                new HdpAbsPlay().PLAY_ACTIVITYNAME_HDP, PlayActivity.class.getName(),
                ImageDetailActivity.class.getName(), VideoViewDemo.class.getName(),
                MediaPlayerDemo_Audio.class.getName()));

        PlayingMonitor.getInstance().startMonitoring(service);
    }

    /**
     * Builds the app list that phones page through (names, icon URLs on httpPort, sizes through
     * the package manager) and puts it in place of the old one; at create and on each start
     * command of a running service.
     */
    public static synchronized void loadAppInfos(ServerService service, int httpPort) {
        String iconDir = FileManager.getImagesDirectory(service);
        String iconBase = "http://" + NetworkUtils.getWifiIpAddress(service) + ":" + httpPort + "/";
        PackageManager pm = service.getPackageManager();
        List<AppInfo> fresh = new ArrayList<AppInfo>();
        for (AppInfoBean bean : AppUtils.getLaunchableApps(service)) {
            String iconName = bean.getIcon() + ".png";
            Drawable icon = AppUtils.getAppIcon(service, bean.getPackageName());
            File iconFile = new File(iconDir, iconName);
            if (icon != null && !iconFile.exists()) {
                AppUtils.saveIcon(icon, iconFile.getPath());
            }
            fresh.add(new AppInfo(bean.getAppName(), bean.getPackageName(), iconBase + iconName));
        }
        List<AppInfo> appInfos = AppInfoRegistry.getInstance().getAppInfos();
        appInfos.clear();
        appInfos.addAll(fresh);
        for (AppInfo info : fresh) {
            pm.getPackageSizeInfo(info.getPackageName(), new CacheSizeObserver());
        }
    }
}
