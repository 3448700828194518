/*
 * Checks the app-info store, which holds one row per package name, and checks that the install
 * receiver records packages installed outside the app. A save for a known package replaces that
 * row, a save with a null package stores nothing, and deleting an unknown package leaves the rows
 * as they are.
 */
package com.rendara.tvservice.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.rendara.tvservice.AppHost;
import com.rendara.tvservice.db.bean.AppInfoBean;
import com.rendara.tvservice.device.FileManager;
import com.rendara.tvservice.receiver.InstallReceiver;

import org.junit.Test;

import java.io.File;
import java.util.List;

public class AppInfoStoreTest extends AppHost {

    @Test
    public void saveInsertsOrUpdatesByPackageNameAndDeleteRemovesTheRow() {
        AppInfoStore store = AppInfoStore.getInstance(app);
        // The second save has the same package, so it updates the first row: one row remains, with
        // name Alpha 2 and version code 2, and the bean with a null package is not stored.
        store.save(new AppInfoBean(null, "com.example.alpha", "Alpha", "1", "1.0", "com.example.alpha_1"));
        store.save(new AppInfoBean(null, "com.example.alpha", "Alpha 2", "2", "2.0", "com.example.alpha_2"));
        store.save(new AppInfoBean(null, null, "Nameless", "1", "1.0", null));
        List<AppInfoBean> rows = store.loadAll();
        assertEquals(1, rows.size());
        assertEquals("Alpha 2", rows.get(0).getAppName());
        assertEquals("2", rows.get(0).getVersionCode());

        store.deleteByPackageName("com.example.none");
        assertEquals(1, store.loadAll().size());
        store.deleteByPackageName("com.example.alpha");
        assertTrue(store.loadAll().isEmpty());
    }

    @Test
    public void appsInstalledFromElsewhereAreRecordedToo() {
        installApp("com.example.outside", "Outside", 7);
        // The explicit component makes the broadcast reach the manifest receiver despite its
        // package: data URI.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.outside"))
                .setComponent(new ComponentName(app, InstallReceiver.class)));
        idle();
        AppInfoBean row = AppInfoStore.getInstance(app).loadAll().get(0);
        assertEquals("com.example.outside", row.getPackageName());
        // The icon field is package name, underscore, version code, here com.example.outside_7,
        // and the image is saved under that name plus .png in the images directory.
        assertEquals("com.example.outside_7", row.getIcon());
        assertTrue(new File(FileManager.getImagesDirectory(app), "com.example.outside_7.png").exists());
    }
}
