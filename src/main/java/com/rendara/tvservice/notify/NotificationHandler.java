/*
 * Handler that turns two message codes into short-lived overlay views. For each code it inflates a
 * layout, fills any text, then posts a show task at once and a delayed hide task for the same
 * overlay and view. Both tasks run on this handler's looper in time order, so the view is added
 * before its removal comes due.
 */
package com.rendara.tvservice.notify;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rendara.tvservice.R;
import com.rendara.tvservice.notification.ViewOverlayManager;

/**
 * 一些notification handler.
 *
 */
public class NotificationHandler extends Handler {

	private Context context;

	public NotificationHandler(Context context) {

		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {

		ViewOverlayManager overlay = null;
		View view = null;

		switch (msg.what) {

		// 显示提示, 3.5秒后移除
		case 19:

			overlay = new ViewOverlayManager(context);
			view = LayoutInflater.from(context).inflate(R.layout.notification_prompt, null);
			this.post(new ShowPromptTask(this, overlay, view));
			this.postDelayed(new HidePromptTask(this, overlay, view), 3500);
			break;
		// 显示清理信息 (obj为清理的大小, arg1为应用数), 3.5秒后移除
		case 22:

			overlay = new ViewOverlayManager(context);
			view = LayoutInflater.from(context).inflate(R.layout.notification_clean_info, null);
			// msg.obj must be a Long byte count; any other type fails the cast and null fails the
			// unboxing.
			long size = (Long) msg.obj;
			int appCount = msg.arg1;
			// The format string receives the formatted size first and the app count second.
			String sizeStr = Formatter.formatFileSize(context, size);
			((TextView)view.findViewById(R.id.tv_info_notification_clean)).setText(String.format(context.getString(R.string.notification_clean_info), sizeStr, appCount));
			this.post(new ShowCleanTipTask(this, overlay, view));
			this.postDelayed(new HideCleanTipTask(this, overlay, view), 3500);
			break;
		default:
			break;		
		}
		
		
	}
}
