/*
 * Main screen showing the Wi-Fi name, IP address, app version and phone connection status above a
 * three-page banner that scrolls by itself. initViews looks up the views, and attachTitleView then
 * uses them to build the banner and fill in status and version, so it needs initViews to have run
 * first. A Timer started in initBanner posts page advances until onDestroy cancels it.
 * onWifiStateChanged updates the status when the client count reaches one or drops to zero, and
 * switches the third banner's background through the tag that onBannerVisible records.
 */
package com.rendara.tvservice;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import com.rendara.tvservice.device.AppUtils;
import com.rendara.tvservice.device.NetworkUtils;
import com.rendara.tvservice.application.TvServiceApp;
import com.rendara.tvservice.scroll.FixedDurationScroller;
import com.rendara.tvservice.service.clients.BannerCountHelper;
import com.rendara.tvservice.ui.base.BaseMainActivity;
import com.rendara.tvservice.ui.fragment.ReBannerFragment;
import com.rendara.tvservice.view.SlidePointView;

import java.lang.reflect.Field;
import java.util.Timer;

public class MainActivity extends BaseMainActivity{

    private TextView wifiNameText;
    private TextView ipAddressText;
    private TextView versionText;
    private TextView connStatusText;

    /**
     * Package-private so BannerAutoScrollTask can advance it.
     */
    ViewPager bannerPager;
    SlidePointView slidePointView;

    private String currentFragmentTag;
    /**
     * Null when no timer runs; cancelBannerTimer nulls it, so a second call does nothing.
     */
    private Timer bannerTimer;
    private final int autoScrollIntervalMs = 3000;// 自动播放间隔时间 单位：毫秒

    // Replaces the ViewPager's private scroller to control the page switch duration
    private void setPageScrollSpeed(int duration) {
        try {
            // Looks up ViewPager's field by the name "mScroller". If the lookup or the assignment
            // throws, the trace is printed and the pager keeps its current scroller and speed.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            // The accelerate interpolator makes each page switch start slowly and speed up.
            FixedDurationScroller scroller = new FixedDurationScroller(bannerPager.getContext(), new AccelerateInterpolator());
            scroller.setDuration(duration);
            mScroller.set(bannerPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initBanner() {

        bannerPager.setAdapter(new BannerAdapter(this, getSupportFragmentManager()));
        bannerPager.addOnPageChangeListener(new OnBannerChangeListener(this));
        // 300000 is a multiple of 3, so the first banner shows first, and it sits mid-range in the
        // adapter's 600000 pages, leaving thousands of swipes before either end.
        bannerPager.setCurrentItem(100 * 3000, false);
        // Each page switch, automatic or from setCurrentItem with animation, takes 1000 ms instead
        // of the pager's default.
        setPageScrollSpeed(1000);

        slidePointView = findView(R.id.slide_point_main_ac);
        // Three dots, matching the three banners the adapter cycles through.
        slidePointView.setPageSize(3);
        bannerTimer = new Timer();
        // First advance comes after 5000 ms, then one every 3000 ms.
        bannerTimer.schedule(new BannerTimerTask(this), 5000, autoScrollIntervalMs);
    }

    /**
     * Jumps without animation, unlike the timer's advances.
     */
    public void setCurrentPage(int i) {
        bannerPager.setCurrentItem(i, false);
    }

    @Override
    protected void onViewClicked(View view, int id) {

    }

    public void setFragmentTag(String tag) {
        currentFragmentTag = tag;
    }

    /**
     * Called by the third banner when it becomes visible: keeps its FragmentPagerAdapter tag, so
     * onWifiStateChanged finds it.
     */
    public void onBannerVisible() {
        setFragmentTag("android:switcher:" + bannerPager.getId() + ":" + bannerPager.getCurrentItem());
    }

    /**
     * The views are looked up in initViews and the banner, status and version are set up in
     * attachTitleView, so nothing is left to do here.
     */
    @Override
    protected void initMainContent() {
    }

    @Override
    public void onWifiStateChanged(boolean isConnected) {
        FragmentManager fm = getSupportFragmentManager();
        int curPage = bannerPager.getCurrentItem();
        if (isConnected) {
            // Acts only when the count is exactly one, so a second phone connecting leaves the
            // screen as it is.
            if (BannerCountHelper.getInstance().getClientCount() == 1) {
                connStatusText.setText(R.string.has_conn_main_ac);
                // Position % 3 == 2 is the third banner, whose tag onBannerVisible recorded, so
                // the lookup finds that fragment.
                if (curPage % 3 == 2) {
                    ReBannerFragment reBannerFragment = (ReBannerFragment) fm.findFragmentByTag(currentFragmentTag);
                    reBannerFragment.setWifiBackground(true);
                }
            }
        } else {
            // Acts only once no client is counted, so the status stays connected while any phone
            // remains.
            if (BannerCountHelper.getInstance().getClientCount() == 0) {
                connStatusText.setText(R.string.has_not_conn_main_ac);
                if (curPage % 3 == 2) {
                    ReBannerFragment reBannerFragment = (ReBannerFragment) fm.findFragmentByTag(currentFragmentTag);
                    reBannerFragment.setWifiBackground(false);
                }
            }
        }
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        connStatusText = (TextView) findViewById(R.id.tv_conn_status_main_ac);
        wifiNameText = (TextView) findViewById(R.id.tv_wifiname_activityname);
        ipAddressText = (TextView) findViewById(R.id.tv_ipaddress_activityname);
        versionText = (TextView) findViewById(R.id.tv_version_activityname);
        bannerPager = (ViewPager) findViewById(R.id.vp_banner_main_ac);
        wifiNameText.setOnLongClickListener(new WifiNameLongClickListener(this));
    }

    @Override
    protected void attachTitleView() {
        initBanner();

        // Status comes from the client count at setup; later changes arrive through
        // onWifiStateChanged.
        if (BannerCountHelper.getInstance().getClientCount() > 0) {
            connStatusText.setText(R.string.has_conn_main_ac);
        } else {
            connStatusText.setText(R.string.has_not_conn_main_ac);
            Toast.makeText(TvServiceApp.appContext, "未连接手机9i看点", Toast.LENGTH_SHORT).show();
        }

        PackageInfo packageInfo = AppUtils.getSelfPackageInfo(this);
        // The version line keeps its layout text when package info cannot be read.
        if (packageInfo != null) {
            versionText.setText(String.format(getString(R.string.main_version_name), packageInfo.versionName));
        }
    }

    @Override
    protected View createTitleView() {
        // The screen has no title view.
        return null;
    }

    @Override
    protected void refreshData() {
        String wifiName = NetworkUtils.getWifiSsid(this);
        String wifiIPAddr = NetworkUtils.getWifiIpAddress(this);

        wifiNameText.setText(wifiName);
        ipAddressText.setText(wifiIPAddr);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer from posting page advances to a destroyed activity.
        cancelBannerTimer();
    }

    public void cancelBannerTimer() {
        if (bannerTimer != null) {
            bannerTimer.cancel();
            bannerTimer = null;
        }
    }


}
