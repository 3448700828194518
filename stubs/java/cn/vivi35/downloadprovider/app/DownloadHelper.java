/*
 * Stand-in for the outside download library cn.vivi35.downloadprovider (its code can't be had
 * here), written from what DownloadManagerService, DownloadReceiver and UpdateManager call. It does
 * the real work: each download fetches its URL over HTTP into the given file on a thread of its
 * own and reports through broadcasts to this app's package: android.intent.action.
 * DOWNLOAD_RUNNING_START, DOWNLOAD_PROGRESS_UPDATE (extra_download_curr_bytes,
 * extra_download_total_bytes), DOWNLOAD_COMPLETE and DOWNLOAD_FAILED (extra_download_reason: the
 * HTTP status, or 1000 for an I/O error), each with extra_download_id.
 */
package cn.vivi35.downloadprovider.app;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class DownloadHelper {

    /**
     * The record of one download. It stays while the download runs and after it fails; a
     * completed download is removed.
     */
    public static class Download {
        public final long id;
        public final String url;
        public final File file;
        public volatile boolean running = true;

        Download(long id, String url, File file) {
            this.id = id;
            this.url = url;
            this.file = file;
        }
    }

    static final Map<Long, Download> downloads = new ConcurrentHashMap<Long, Download>();
    private static final AtomicLong nextId = new AtomicLong(1);

    /**
     * Starts downloading url into file and returns the download's id.
     */
    public static long startDownload(Context context, String url, File file) {
        final Context app = context.getApplicationContext();
        final Download download = new Download(nextId.getAndIncrement(), url, file);
        downloads.put(download.id, download);
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetch(app, download);
            }
        }, "download-" + download.id).start();
        return download.id;
    }

    public static Download getDownload(Context context, long id) {
        return downloads.get(id);
    }

    private static void fetch(Context context, Download download) {
        send(context, new Intent("android.intent.action.DOWNLOAD_RUNNING_START"), download);
        long reason = 1000;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(download.url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                reason = connection.getResponseCode();
                throw new IOException("HTTP " + reason);
            }
            long total = connection.getContentLengthLong();
            long current = 0;
            long lastReport = 0;
            download.file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(download.file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    current += read;
                    if (SystemClock.uptimeMillis() - lastReport >= 200) {
                        lastReport = SystemClock.uptimeMillis();
                        progress(context, download, current, total);
                    }
                }
            }
            progress(context, download, current, total);
            download.running = false;
            downloads.remove(download.id);
            send(context, new Intent("android.intent.action.DOWNLOAD_COMPLETE"), download);
        } catch (IOException e) {
            download.running = false;
            send(context, new Intent("android.intent.action.DOWNLOAD_FAILED")
                    .putExtra("extra_download_reason", reason), download);
        }
    }

    private static void progress(Context context, Download download, long current, long total) {
        send(context, new Intent("android.intent.action.DOWNLOAD_PROGRESS_UPDATE")
                .putExtra("extra_download_curr_bytes", current)
                .putExtra("extra_download_total_bytes", total), download);
    }

    private static void send(Context context, Intent intent, Download download) {
        intent.setPackage(context.getPackageName());
        intent.putExtra("extra_download_id", download.id);
        context.sendBroadcast(intent);
    }
}
