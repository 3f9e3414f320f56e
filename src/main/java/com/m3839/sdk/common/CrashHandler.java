/*
 * An uncaught-exception handler that saves the throwable to a local file through CrashFileUtils
 * and then passes it to the previous default handler. CommonMananger.setContext creates the
 * instance and fills both fields.
 */
package com.m3839.sdk.common;

import android.content.Context;

import com.m3839.sdk.common.util.CrashFileUtils;

/**
 * Capture SDK abnormal logs and save them locally
 */

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static CrashHandler instance;

    public Thread.UncaughtExceptionHandler defaultHandler;

    public Context context;

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // A throwable with a null localized message is neither printed nor saved, but it is still
        // forwarded below.
        if (throwable != null && throwable.getLocalizedMessage() != null) {
            throwable.printStackTrace();
            CrashFileUtils.saveCrashInfoInFile(context, throwable);
        }

        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

}
