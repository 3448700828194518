/*
 * Singleton overlay built from the notification_progress layout that displays a title above a
 * progress bar, placed with the base class default window params.
 */
package com.rendara.tvservice.notification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rendara.tvservice.R;

public class ProgressNotification extends BaseNotification {

    /**
     * Assigned by createView from inside the super constructor. They have no initializers, so
     * those assignments survive.
     */
    private View contentView;
    private ProgressBar progressBar;
    private TextView titleView;

    private static ProgressNotification instance;

    public static ProgressNotification getInstance(Context context) {
        // Created from the context of the first call only.
        if (instance == null)
            instance = new ProgressNotification(context);

        return instance;
    }

    private ProgressNotification(Context context) {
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

    public void updateProgress(String title, long progress, long max) {
        titleView.setText(title);
        show();

        // -1 means the total is unknown, so the bar turns indeterminate. Otherwise both values are
        // cast to int and the bar is scaled to max, so max 200 and progress 50 show one quarter
        // filled.
        if (max == -1) {
            progressBar.setIndeterminate(true);
        } else {
            progressBar.setIndeterminate(false);
            progressBar.setMax((int) max);
            progressBar.setProgress((int) progress);
        }
    }
}
