/*
 * Stand-in for the outside download library cn.vivi35.downloadprovider (see DownloadHelper):
 * finds the running download that writes a given file name.
 */
package cn.vivi35.downloadprovider.app;

import android.content.Context;

public class DownloadTaskFinder {

    /**
     * The running download whose file has this name, or null when none runs.
     */
    public static DownloadHelper.Download findByFileName(Context context, String fileName) {
        for (DownloadHelper.Download download : DownloadHelper.downloads.values()) {
            if (download.running && download.file.getName().equals(fileName)) {
                return download;
            }
        }
        return null;
    }
}
