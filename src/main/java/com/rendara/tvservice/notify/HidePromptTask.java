/*
 * Runnable that takes the prompt view off the overlay; NotificationHandler posts it 3500 ms after
 * ShowPromptTask added that view.
 */
package com.rendara.tvservice.notify;

import android.view.View;

import com.rendara.tvservice.notification.ViewOverlayManager;

class HidePromptTask implements Runnable {
	final NotificationHandler owner;
	final ViewOverlayManager overlay;
	final View view;

	HidePromptTask(NotificationHandler owner, ViewOverlayManager overlay, View view) {
		this.owner = owner;
		this.overlay = overlay;
		this.view = view;
	}

	public void run() {
		overlay.removeView(view);
	}
}
