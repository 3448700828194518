package com.rendara.tvservice.notify;

import android.view.View;

import com.rendara.tvservice.notification.ViewOverlayManager;

/**
 * Adds the prompt view to the overlay; paired with HidePromptTask for removal.
 */
class ShowPromptTask implements Runnable {
	final NotificationHandler owner;
	final ViewOverlayManager tip;
	final View view;

	ShowPromptTask(NotificationHandler owner, ViewOverlayManager tip, View view) {
		this.owner = owner;
		this.tip = tip;
		this.view = view;
	}

	public void run() {
		tip.addView(view);
	}
}
