package com.rendara.tvservice.host;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Part of the Robolectric host, not of the app: SystemClock.sleep really sleeps, as on a
 * device. Robolectric's own clock only moves its fake time forward, which turns the app's
 * sleeping loops (the 3 s UDP broadcast) into busy loops. robolectric.properties installs it.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class HostSystemClock extends ShadowPausedSystemClock {

    @Implementation
    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
