/*
 * Reports whether the device has a connected active network; with no context it answers true, so
 * callers proceed as if online.
 */
package com.m3839.sdk.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * 判断是否连接网络
     */
    public static boolean isConnected(Context context){
        boolean flag = true;
        if(context == null || context.getApplicationContext() == null)
            return flag;
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both yield false.
        NetworkInfo activeNetworkInfo = manager == null ? null : manager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
