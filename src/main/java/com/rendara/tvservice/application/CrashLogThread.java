/*
 * Logs a crash throwable at error level on its own thread, which then enters a looper loop and
 * stays alive until that looper is quit.
 */
package com.rendara.tvservice.application;

import android.os.Looper;
import android.util.Log;

class CrashLogThread extends Thread {

	final Throwable throwable;
	final CrashHandler owner;
	
	CrashLogThread(CrashHandler owner, Throwable throwable) {
		this.owner = owner;
		this.throwable = throwable;
	}
	
	@Override
	public void run() {
		Looper.prepare();
		Log.e(owner.tag, "", throwable);
		Looper.loop();
	}
}
