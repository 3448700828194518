package com.rendara.tvservice.notify;

import android.view.View;

import com.rendara.tvservice.notification.ViewOverlayManager;

/**
 * Adds the clean-info view to the overlay; paired with HideCleanTipTask for removal.
 */
class ShowCleanTipTask implements Runnable {
	final NotificationHandler owner;
	final ViewOverlayManager tip;
	final View view;

	ShowCleanTipTask(NotificationHandler owner, ViewOverlayManager tip, View view) {
		this.owner = owner;
		this.tip = tip;
		this.view = view;
	}

	public void run() {
		tip.addView(view);
	}
}
