/*
 * Gives SDK managers a shared activity reference and a network-failure dialog. isFinishing treats
 * a missing activity as finishing, so showNetworkBadDialog does nothing until an activity is set
 * or once it is closing. The dialog is built once and reused. Confirming it calls
 * handleExitGameCallback and then kills the app's processes.
 */
package com.m3839.sdk.common.base;

import android.app.Activity;

import com.m3839.sdk.common.Constant;
import com.m3839.sdk.common.dialog.NetworkBadDialog;
import com.m3839.sdk.common.interfaces.IBaseView;
import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.LogUtils;

public abstract class AbstractManager implements IBaseView {

    /**
     * Runtime subclass's simple name, used as the log tag.
     */
    public String TAG = getClass().getSimpleName();
    public Activity activity;

    public NetworkBadDialog networkBadDialog;

    @Override
    public boolean isFinishing() {
        if (activity == null) {
            LogUtils.i(TAG, "activity == null");
            return true;
        }
        return activity.isFinishing();
    }

    @Override
    public void showNetworkBadDialog() {
        if (isFinishing()) {
            return;
        }
        if (networkBadDialog == null) {
            networkBadDialog = new NetworkBadDialog();
            // The callback runs before AppUtils.killAllProcess, so subclasses hear of the exit
            // first.
            networkBadDialog.setOnConfirmClickListener(v -> {
                handleExitGameCallback(Constant.HYKB_CODE_LOGIN_EXIT_GAME, "退出游戏或者注销账号");
                AppUtils.killAllProcess(activity);
            });
        }
        networkBadDialog.show(activity);
    }

    /**
     * 网络异常弹窗确认退出时回调。
     */
    public void handleExitGameCallback(int code, String msg) {
    }
}
