/*
 * Launches the main screen and checks what start-up sets up: the status and version texts, the
 * crash handler, the services it starts, the app version code, the playback controller, and the
 * banner carousel with its automatic move. It also checks three reactions. The status text and
 * third banner follow a real phone socket connecting and closing. A run of menu presses shows a
 * device-info overlay. Long clicks on the Wi-Fi name switch debug logging. Each test calls
 * launchMain first.
 */
package com.rendara.tvservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.rendara.tvservice.application.CrashHandler;
import com.rendara.tvservice.device.Logger;
import com.rendara.tvservice.entity.TvAppInfo;
import com.rendara.tvservice.service.DownloadManagerService;
import com.rendara.tvservice.service.ServerService;
import com.rendara.tvservice.upnp.PlaybackController;
import com.rendara.tvservice.view.SlidePointView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppHost {

    /**
     * Throws ClassCastException if the id is not a TextView and NullPointerException if no view
     * has that id.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void mainScreenShowsStatusAndVersion() {
        MainActivity main = launchMain();
        assertEquals("未连接手机9i看点", text(main, R.id.tv_conn_status_main_ac));
        assertEquals("版本：1.0", text(main, R.id.tv_version_activityname));
    }

    @Test
    public void startSetsUpTheAppAndTheCarousel() throws Exception {
        MainActivity main = launchMain();
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        assertEquals("HostWifi", text(main, R.id.tv_wifiname_activityname));
        assertEquals("127.0.0.1", text(main, R.id.tv_ipaddress_activityname));
        assertTrue(ShadowToast.showedToast("未连接手机9i看点"));
        // Started services come off the shadow queue in start order, so ServerService must be
        // started before DownloadManagerService or these two assertions fail.
        assertEquals(ServerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(DownloadManagerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(1, TvAppInfo.mVersionCode);
        assertNotNull(PlaybackController.getInstance().getUpnp());

        ViewPager pager = main.findViewById(R.id.vp_banner_main_ac);
        // The adapter reports 600000 pages and the pager starts at the midpoint, 300000.
        assertEquals(600000, pager.getAdapter().getCount());
        assertEquals(300000, pager.getCurrentItem());
        // After 3.5 s and an idle the page is still 300000, so the first automatic move comes
        // later; waitFor then polls until the pager reaches 300001, one page on.
        Thread.sleep(3500);
        idle();
        assertEquals(300000, pager.getCurrentItem());
        waitFor("the first automatic move", () -> pager.getCurrentItem() == 300001);

        // Draws a dot indicator for three pages onto a 500 by 40 bitmap; the test only needs
        // drawing to finish without throwing.
        SlidePointView dots = new SlidePointView(main);
        dots.setPageSize(3);
        dots.draw(new Canvas(Bitmap.createBitmap(500, 40, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void connectionStatusSwitchesTheTextAndTheThirdBanner() throws Exception {
        MainActivity main = launchMain();
        // Moving to 300002 and idling makes the pager create that page's fragment, which is then
        // found under the FragmentPagerAdapter tag form android:switcher:<pager id>:<position>.
        main.setCurrentPage(300002);
        idle();
        Fragment third = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_banner_main_ac + ":300002");
        View background = third.getView().findViewById(R.id.bg_banner_fr);
        assertEquals(R.mipmap.banner_main4, shadowOf(background.getBackground()).getCreatedFromResId());

        // The same background view is checked throughout: a connected phone switches it to
        // banner_main3 along with the connected text, and closing the socket brings back
        // banner_main4.
        startServer();
        Phone phone = connectPhone();
        waitFor("the connected text", () -> text(main, R.id.tv_conn_status_main_ac).equals("已连接手机9i看点"));
        assertEquals(R.mipmap.banner_main3, shadowOf(background.getBackground()).getCreatedFromResId());

        phone.socket.close();
        waitFor("the disconnected text", () -> text(main, R.id.tv_conn_status_main_ac).equals("未连接手机9i看点"));
        assertEquals(R.mipmap.banner_main4, shadowOf(background.getBackground()).getCreatedFromResId());
    }

    /**
     * Walks every window root, so an overlay added through WindowManager outside the activity is
     * found; returns null when none shows the device info.
     */
    private static TextView deviceInfoOverlay() {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            TextView info = root.findViewById(R.id.tv_devinfo_notification);
            if (info != null) {
                return info;
            }
        }
        return null;
    }

    /**
     * Calls onKeyDown directly, so the presses in one call come with no delay between them.
     */
    private static void pressMenu(MainActivity main, int times) {
        for (int i = 0; i < times; i++) {
            main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        }
    }

    @Test
    public void fiveQuickMenuPressesShowTheDeviceInfo() throws Exception {
        MainActivity main = launchMain();
        // The 600 ms pause breaks the run, so four presses before it and four after show nothing;
        // one more press after the pause makes five quick presses in a row, which shows the
        // overlay.
        pressMenu(main, 4);
        Thread.sleep(600);
        pressMenu(main, 4);
        idle();
        assertNull(deviceInfoOverlay());

        pressMenu(main, 1);
        idle();
        String info = deviceInfoOverlay().getText().toString();
        assertTrue(info, info.startsWith("TvDeviceInfo{model="));
        assertTrue(info, info.contains("#\n"));
        assertTrue(info, info.endsWith("\n1"));
    }

    @Test
    public void longPressOnTheWifiNameTogglesDebugLogging() {
        MainActivity main = launchMain();
        View wifiName = main.findViewById(R.id.tv_wifiname_activityname);
        // Each long click flips Logger.enabled: the first turns it on, the second off.
        wifiName.performLongClick();
        assertTrue(Logger.enabled);
        wifiName.performLongClick();
        assertFalse(Logger.enabled);
    }
}
