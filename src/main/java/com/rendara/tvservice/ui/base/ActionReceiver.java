/*
 * Broadcast receiver that the main base activity registers in onStart and unregisters in onStop.
 * The finish action is only logged; the wifi-change action also makes the activity reload its data
 * through refreshData.
 */
package com.rendara.tvservice.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.rendara.tvservice.device.Logger;

/**
 * activity 广播监听事件
 */
class ActionReceiver extends BroadcastReceiver {

    final BaseMainActivity activity;

    ActionReceiver(BaseMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // TextUtils.equals treats a null action as unequal to both strings, so an intent without
        // an action does nothing.
        if (TextUtils.equals("action_finish_activity", intent.getAction())) {
            Logger.info(activity.tag, "客户端已连接");
        }

        if (TextUtils.equals("action_change_wifiinfo", intent.getAction())) {
            Logger.info(activity.tag, "wifi 信息发生变化");
            // 刷新网络信息
            activity.refreshData();
        }
    }
}
