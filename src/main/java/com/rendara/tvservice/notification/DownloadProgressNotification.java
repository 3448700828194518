/*
 * Singleton overlay that shows a title and a progress bar from the notification_progress layout,
 * placed with the base class default window params.
 */
package com.rendara.tvservice.notification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rendara.tvservice.R;

public class DownloadProgressNotification extends BaseNotification {

    /**
     * These fields have no initializers, so the values createView assigns during the super
     * constructor are kept.
     */
    private View contentView;
    private ProgressBar progressBar;
    private TextView titleView;

    private static DownloadProgressNotification instance;

    /**
     * Only the first call's context is used; later calls return the same instance.
     */
    public static DownloadProgressNotification getInstance(Context context) {
        if (instance == null)
            instance = new DownloadProgressNotification(context);

        return instance;
    }

    private DownloadProgressNotification(Context context) {
        super(context);
    }

    @Override
    protected View createView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.notification_progress, null);
        progressBar = (ProgressBar) contentView.findViewById(R.id.progress_notification_progress);
        titleView = (TextView) contentView.findViewById(R.id.tv_title_notification_progress);
        return contentView;
    }

    @Override
    protected WindowManager.LayoutParams adjustLayoutParams(WindowManager.LayoutParams layoutParams) {
        return null;
    }

    /**
     * Sets the title and shows the overlay on each call. A max of -1 switches to an indeterminate
     * bar; any other max and progress are narrowed to int, so for example progress 30 of max 120
     * fills a quarter.
     */
    public void updateProgress(String title, long progress, long max) {
        titleView.setText(title);
        show();

        if (max == -1) {
            progressBar.setIndeterminate(true);
        } else {
            progressBar.setIndeterminate(false);
            progressBar.setMax((int) max);
            progressBar.setProgress((int) progress);
        }
    }
}
