/*
 * Ends the app: finishes every activity ActivityStackManager tracks, then the given one when it is
 * non-null, and only then kills its own process.
 */
package com.m3839.sdk.common.util;

import android.app.Activity;
import android.os.Process;

import com.m3839.sdk.common.activity.ActivityStackManager;

public class AppUtils {

    /**
     * Finishes the activities and kills the app's process.
     */
    public static void killAllProcess(Activity activity) {
        ActivityStackManager.getInstance().finishAllActivity();
        if (activity != null) {
            activity.finish();
        }
        Process.killProcess(Process.myPid());
    }
}
