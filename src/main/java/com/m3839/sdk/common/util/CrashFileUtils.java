/*
 * Writes one report file per call under the app's private files directory. Each file holds the
 * time stamp line followed by the full stack trace.
 */
package com.m3839.sdk.common.util;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 崩溃日志写入文件
 */
public class CrashFileUtils {

    /**
     * Writes the time and the stack trace to files/crash/crash_<time>.txt. A null context writes
     * nothing; I/O failures are swallowed, since this runs inside the crash handler.
     */
    public static void saveCrashInfoInFile(Context context, Throwable throwable) {
        if (context == null || throwable == null) {
            return;
        }
        // Milliseconds keep two crashes within the same second in separate files; the same stamp
        // heads the file.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault()).format(new Date());
        File dir = new File(context.getFilesDir(), "crash");
        // The result is ignored: an existing directory is fine, and a failed create surfaces as an
        // exception caught below.
        dir.mkdirs();
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash_" + time + ".txt")))) {
            writer.println(time);
            throwable.printStackTrace(writer);
        } catch (Exception ignore) {
        }
    }
}
