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

        String iconDir = FileManager.getImagesDirectory(service);
        String iconBase = "http://" + NetworkUtils.getWifiIpAddress(service) + ":" + service.serverPort + "/";
        PackageManager pm = service.getPackageManager();
        List<AppInfo> appInfos = AppInfoRegistry.getInstance().getAppInfos();
        appInfos.clear();
        for (AppInfoBean bean : AppUtils.getLaunchableApps(service)) {
            String iconName = bean.getIcon() + ".png";
            Drawable icon = AppUtils.getAppIcon(service, bean.getPackageName());
            File iconFile = new File(iconDir, iconName);
            if (icon != null && !iconFile.exists()) {
                AppUtils.saveIcon(icon, iconFile.getPath());
            }
            appInfos.add(new AppInfo(bean.getAppName(), bean.getPackageName(), iconBase + iconName));
            pm.getPackageSizeInfo(bean.getPackageName(), new CacheSizeObserver());
        }

        PluginConfig.stringList.clear();
        PluginConfig.stringList.addAll(Arrays.asList(VstAbsPlay.PLAY_ACTIVITYNAME_VST,
                new HdpAbsPlay().PLAY_ACTIVITYNAME_HDP, PlayActivity.class.getName(),
                ImageDetailActivity.class.getName(), VideoViewDemo.class.getName(),
                MediaPlayerDemo_Audio.class.getName()));

        PlayingMonitor.getInstance().startMonitoring(service);
    }
}
