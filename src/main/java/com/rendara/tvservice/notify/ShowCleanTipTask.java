/*
 * Runnable that adds the clean-result view to the overlay; NotificationHandler posts it at once
 * and removes the view later with HideCleanTipTask.
 */
package com.rendara.tvservice.notify;

import android.view.View;

import com.rendara.tvservice.notification.ViewOverlayManager;

class ShowCleanTipTask implements Runnable {
	final NotificationHandler owner;
	final ViewOverlayManager overlay;
	final View view;

	ShowCleanTipTask(NotificationHandler owner, ViewOverlayManager overlay, View view) {
		this.owner = owner;
		this.overlay = overlay;
		this.view = view;
	}

	public void run() {
		overlay.addView(view);
	}
}
