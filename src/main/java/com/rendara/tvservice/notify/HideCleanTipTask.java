package com.rendara.tvservice.notify;

import android.view.View;

import com.rendara.tvservice.notification.ViewOverlayManager;

/**
 * Removes the same view instance that ShowCleanTipTask added, so both must share it.
 */
class HideCleanTipTask implements Runnable {
	final NotificationHandler owner;
	final ViewOverlayManager tip;
	final View view;

	HideCleanTipTask(NotificationHandler owner, ViewOverlayManager tip, View view) {
		this.owner = owner;
		this.tip = tip;
		this.view = view;
	}

	public void run() {
		tip.removeView(view);
	}
}
