/*
 * Base for the main screen. Through initData it starts the server and download services, sets up
 * the app-info store, TV info and playback controller, and sends an update-check request. It then
 * adds a GLSurfaceView whose renderer reports GL info and starts a thread that uploads app info.
 * When the GL info arrives, the view is removed and the info is stored. A successful update
 * response saves the version data and hands it to UpdateManager. Connectivity changes come through
 * ConnStatusObservable between initData and onDestroy, and broadcasts come through ActionReceiver
 * between onStart and onStop. Five quick presses of the menu key show an overlay with device info.
 */
package com.rendara.tvservice.ui.base;

import android.content.Intent;
import android.content.IntentFilter;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rendara.tvservice.R;
import com.rendara.tvservice.db.AppInfoStore;
import com.rendara.tvservice.device.AppInfoUploader;
import com.rendara.tvservice.device.AppUtils;
import com.rendara.tvservice.device.GsonUtils;
import com.rendara.tvservice.device.Logger;
import com.rendara.tvservice.device.PluginPrefs;
import com.rendara.tvservice.device.UpdateManager;
import com.rendara.tvservice.gl.RendererInfoCallback;
import com.rendara.tvservice.gl.SystemInfoRenderer;
import com.rendara.tvservice.notification.ViewOverlayManager;
import com.rendara.tvservice.entity.TvAppInfo;
import com.rendara.tvservice.entity.TvDeviceInfo;
import com.rendara.tvservice.entity.UpdateInfo;
import com.rendara.tvservice.entity.UpdateModel;
import com.rendara.tvservice.net.HttpRequestData;
import com.rendara.tvservice.net.RequestManager;
import com.rendara.tvservice.net.request.TextRequest;
import com.rendara.tvservice.service.ConnStatusListener;
import com.rendara.tvservice.service.ConnStatusObservable;
import com.rendara.tvservice.service.DownloadManagerService;
import com.rendara.tvservice.service.ServerService;
import com.rendara.tvservice.upnp.PlaybackController;

/**
 * 主界面activity继承该类 主要处理更新检测，GLSurfaceView等相关工作
 */
public abstract class BaseMainActivity extends BaseActivity implements Response.ErrorListener,
        Response.Listener, RendererInfoCallback, ConnStatusListener {

    // 监听activity相关的广播
    private ActionReceiver actionReceiver;

    // 系统渲染的gl
    private SystemInfoRenderer renderer = new SystemInfoRenderer();
    /**
     * Package-private so ErrorDisplayTask can remove the surface from the root layout.
     */
    GLSurfaceView surfaceView;
    LinearLayout rootLayout;
    // 上传基本信息
    AppInfoUploader appInfoUploader;
    // 检测升级信息的请求
    private TextRequest updateRequest;

    // 连按菜单键计数，连按5次显示设备信息
    private int clickCount;
    /**
     * Time of the previous menu-key press in milliseconds, compared against a 500 ms window.
     */
    private long lastKeyTime;

    /**
     * 启动服务器服务 文件下载服务
     */
    private void startServices() {
        startService(new Intent(this, ServerService.class));
        startService(new Intent(this, DownloadManagerService.class));
    }

    /**
     * 初始化渲染
     */
    private void initGlView() {
        // appInfoUploader must be set before startUploadThread, because ContentLoadTask reads it on
        // another thread.
        appInfoUploader = new AppInfoUploader(this);
        // The callback is set before setRenderer, which starts the GL thread, so onGlInfo already
        // has a target when the renderer reports.
        renderer.setCallback(this);
        surfaceView = new GLSurfaceView(this);
        // Passing false asks for an EGL config without a depth buffer.
        surfaceView.setEGLConfigChooser(false);
        surfaceView.setRenderer(renderer);

        rootLayout = findView(R.id.root_base_ac);
        rootLayout.addView(surfaceView);
        startUploadThread();
    }

    /**
     * 启动加载线程
     */
    private void startUploadThread() {
        new Thread(new ContentLoadTask(this)).start();
    }

    /**
     * 注销receiver
     */
    private void unregisterActionReceiver() {
        // The null check makes a repeated call do nothing; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        if (actionReceiver != null) {
            unregisterReceiver(actionReceiver);
            actionReceiver = null;
        }
    }

    /**
     * 注册receiver
     */
    private void registerActionReceiver() {
        // One receiver object is reused across onStart calls; onStop unregisters it, so this path
        // never registers it twice.
        if (actionReceiver == null) {
            actionReceiver = new ActionReceiver(this);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_finish_activity");
        filter.addAction("action_change_wifiinfo");
        registerReceiver(actionReceiver, filter);
    }

    /**
     * 监听wifi信号的变化
     *
     */
    @Override
    public void onStatusChanged(Object data) {
        // data must be a Boolean: any other type throws ClassCastException, and null throws
        // NullPointerException.
        onWifiStateChanged(((Boolean) data).booleanValue());
    }

    /**
     * 获取到gl信息的回调
     */
    @Override
    public void onGlInfo(final String info) {
        // runOnUiThread moves the view removal onto the UI thread, since views may only be changed
        // there.
        try{
            runOnUiThread(new ErrorDisplayTask(this, info));
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    protected abstract void onWifiStateChanged(boolean isOpened);

    protected abstract void initMainContent();

    /**
     * Called on every onStart and again when the wifi-change broadcast arrives.
     */
    protected abstract void refreshData();

    /**
     * Pairs with the register call in initData, so the observable stops notifying this activity
     * once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        // 注销wifi信号变化监听
        ConnStatusObservable.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * 更新失败检测回调
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        // The tag must hold an Integer; if it is missing, unboxing throws NullPointerException.
        if (updateRequest.hashCode() == ((Integer) updateRequest.getTag()).intValue()) {
            Toast.makeText(this, "请求服务器检测更新失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        Logger.info(tag, "keyCode: " + keyCode + "\n" + "event: " + event.getKeyCode());
        // Reads the code from the event rather than the keyCode parameter.
        if (KeyEvent.KEYCODE_MENU == event.getKeyCode()) {
            long currentTime = System.currentTimeMillis();

            // Presses at 0, 300, 600, 900 and 1200 ms reach a count of 5. A gap over 500 ms resets
            // the count, so that press counts as 1.
            if ((currentTime - lastKeyTime) > 500 && (clickCount != 0))
                clickCount = 0;
            lastKeyTime = currentTime;
            clickCount++;
            if (clickCount == 5) {
                // A new overlay manager is made on each fifth press.
                ViewOverlayManager viewOverlayManager = new ViewOverlayManager(this);
                LayoutInflater inflater = LayoutInflater.from(this);
                View layout = inflater.inflate(R.layout.notification_show_devinfo, null);
                TextView textView = (TextView) layout.findViewById(R.id.tv_devinfo_notification);
                StringBuilder strB = new StringBuilder();
                // Each comma becomes "#" plus a newline, so every device field shows on its own
                // line.
                strB.append(TvDeviceInfo.printfInfo().replace(",", "#\n")).append("\n");
                strB.append(TvAppInfo.mVersionCode);
                textView.setText(strB.toString());
                viewOverlayManager.addView(layout);
                // The reset lets another five presses show the overlay again; returning true
                // consumes the key.
                clickCount=0;
                return true;
            }

        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 更新成功检测回调
     */
    @Override
    public void onResponse(Object response) {
        // 更新检测请求回调
        if (updateRequest.hashCode() == ((Integer) updateRequest.getTag()).intValue()) {
            Logger.info(tag, "onResponse update: " + response);
            // The response must be a String holding UpdateModel JSON.
            UpdateModel model = GsonUtils.fromJson((String) response, UpdateModel.class);
            // Only result 1 with non-null info is acted on; any other response is ignored without
            // notice.
            if (model.getResult() == 1) {
                UpdateInfo info = model.getInfo();
                if (info != null) {
                    // The version data is saved before handleUpdate runs.
                    PluginPrefs.saveTvVersionCode(this, info.getTvVersionCode());
                    PluginPrefs.saveTvVersionName(this, info.getTvVersionName());
                    PluginPrefs.saveTvAddress(this, info.getTvAddress());
                    new UpdateManager(this).handleUpdate(info);
                }
            }

        }
    }


    @Override
    protected void onStart() {
        // Data is refreshed before the receiver is registered, so a wifi broadcast can only
        // trigger a second refresh after this one.
        refreshData();
        registerActionReceiver();
        super.onStart();
    }

    @Override
    protected void onStop() {
        unregisterActionReceiver();
        super.onStop();
    }

    @Override
    protected void initData() {
        // initMainContent runs last, so the subclass builds its content after the services,
        // stores, update request, GL view and wifi listener are set up.
        AppInfoStore.init(this);

        // 开启服务
        startServices();

        // 初始化tv基本信息
        TvAppInfo.init(this);

        // 初始化投屏播放器
        PlaybackController.init(this);

        // 初始化检测升级请求
        initUpdateRequest();

        // 初始化渲染，用于获取gl信息
        initGlView();

        // 注册wifi信号变化监听
        ConnStatusObservable.getInstance().register(this);

        initMainContent();
    }



    /**
     * 初始化更新请求头，检测更新
     */
    protected void initUpdateRequest() {
        HttpRequestData data = new HttpRequestData();
        data.method = Method.GET;
        StringBuffer url = new StringBuffer();
        //  版本升级所需要的参数：1、tvVersion=TV版本号  2、plugInVersion=4
        url.append(RequestManager.serverBase() + "/jitvui/action/Video/updateInfo.action?tvVersion=" + AppUtils.getSelfVersionCode(this) + "&plugInVersion=" + 4);

        // The URL is passed as a StringBuffer rather than a String.
        data.url = url;


        // This activity is both the success and the error listener, so both callbacks check
        // against updateRequest.
        updateRequest = new TextRequest(data, this, this);
        RequestManager.addRequest(updateRequest, updateRequest.hashCode());
    }
}
