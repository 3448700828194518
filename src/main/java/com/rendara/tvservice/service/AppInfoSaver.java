/*
 * Runnable that looks up the launchable apps for the service's context and saves each one through
 * the AppInfoStore singleton, one entry at a time.
 */
package com.rendara.tvservice.service;

import android.database.sqlite.SQLiteConstraintException;
import android.util.Log;

import com.rendara.tvservice.device.AppUtils;
import com.rendara.tvservice.db.AppInfoStore;
import com.rendara.tvservice.db.bean.AppInfoBean;

import java.util.List;

/** Stores the info of the apps found on this device in the database. */
class AppInfoSaver implements Runnable {
    final ServerService service;

    AppInfoSaver(ServerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // The service serves as the Context both for this lookup and for the store below.
        List<AppInfoBean> apps = AppUtils.getLaunchableApps(service);
        for (AppInfoBean appInfoBean : apps) {
            try {
                AppInfoStore.getInstance(service).save(appInfoBean);
            } catch (SQLiteConstraintException e) {
                // A constraint failure on one app is logged with its package name and skipped, so
                // the remaining apps are still saved.
                Log.e(ServerService.tag, "packageName: " + appInfoBean.getPackageName());
                e.printStackTrace();
            }
        }
    }
}
