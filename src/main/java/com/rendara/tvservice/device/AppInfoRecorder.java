/*
 * Records a package in the app-info store by reading its package info, writing its icon as a PNG
 * into the images directory, and saving a bean with label, version code as text, version name and
 * icon name. Removal deletes stored rows by package name.
 */
package com.rendara.tvservice.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

import com.rendara.tvservice.db.AppInfoStore;
import com.rendara.tvservice.db.bean.AppInfoBean;

public class AppInfoRecorder {
    
    /*
     * Save the app's data
     * @param context
     */
    public void saveAppInfo(Context context, String packageName){
        PackageInfo packageInfo=AppUtils.getPackageInfo(context, packageName);
        int versionCode=packageInfo.versionCode;
        
        // 保存图标
        Drawable drawable = AppUtils.getAppIcon(context, packageName);
        if (drawable != null) {
            AppUtils.saveIcon(drawable, FileManager.getImagesDirectory(context) + packageName+"_"+versionCode+".png");
        }
  
        // Uses the same packageName_versionCode pattern as the PNG without .png, e.g. com.x at
        // version 12 gives com.x_12.
        String iconName=packageName +"_"+versionCode;
        AppInfoBean appInfoBean=new AppInfoBean(null, packageName, AppUtils.getAppName(context, packageName),versionCode+"", packageInfo.versionName, iconName);
        
        AppInfoStore.getInstance(context).save(appInfoBean);
    }

    /*
     * Remove the uninstalled app's data from database
     * @param uninstalledPackageName
     */
    public void removeAppInfo(Context context, String uninstalledPackageName){
        AppInfoStore.getInstance(context).deleteByPackageName(uninstalledPackageName);
    }
}
