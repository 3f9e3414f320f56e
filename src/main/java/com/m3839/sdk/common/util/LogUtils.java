/*
 * Appends timestamped log lines to one text file per day under the app's external files "logs"
 * folder, and can also copy them to Logcat. Writing, clearing, reading and exporting all find the
 * folder through getLogDir and the day's file name through getLogFileName, which caches the last
 * day string and file name in static fields. The synchronized methods share the class lock, so
 * only one thread at a time touches those caches and the date formats. logEnabled gates every file
 * operation; debug only controls Logcat output.
 */
package com.m3839.sdk.common.util;

import android.content.Context;
import android.util.Log;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.EncryptHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件日志
 */
public class LogUtils {
    /**
     * Only decides whether i and e also print to Logcat; file logging depends on logEnabled
     * instead.
     */
    public static boolean debug = false;
    /**
     * When false, writeLog, clearExpired, clearLogText, getLogText and both exportLog methods
     * return at once; getLogText returns an empty string.
     */
    public static boolean logEnabled = true;

    /**
     * SimpleDateFormat is not thread-safe. writeLog, clearLogText, getLogText and exportLog use
     * these formats while holding the class lock.
     */
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    /**
     * Day string of the last name built by getLogFileName, kept paired with cachedFileName.
     */
    public static String cachedDate = null;

    public static void setDebug(boolean debug) {
        LogUtils.debug = debug;
    }

    public static void setLog(boolean isLog) {
        logEnabled = isLog;
    }

    /**
     * Writes to the file first, then to Logcat in debug mode only. The "Hykb_" prefix means an
     * empty tag still yields a usable Logcat tag.
     */
    public static void i(String tag, String msg) {
        writeLog("INFO",tag,msg);
        if (debug) {
            Log.i("Hykb_" + tag, msg);
        }
    }

    /**
     * Same path as i, at ERROR level.
     */
    public static void e(String tag, String msg) {
        writeLog("ERROR",tag,msg);
        if (debug) {
            Log.e("Hykb_" + tag, msg);
        }
    }

    /**
     * File name that belongs to cachedDate; only getLogFileName reads or writes it.
     */
    public static String cachedFileName = null;

    /**
     * Appends one line of the form "LEVEL HH:mm:ss tag msg" to the day's file and creates the file
     * if needed; level INFO, tag Net and msg ok at 10:05:30 give "INFO 10:05:30 Net ok". The
     * context is fetched from CommonMananger on every call. A missing context or folder drops the
     * line, and any exception while opening or writing is swallowed.
     */
    public static synchronized void writeLog(String level, String tag, String msg) {
        if (!logEnabled) return;

        Date date = new Date();
        FileOutputStream os = null;
        final Context context = CommonMananger.getInstance().getContext();
        try {
            File logDir = getLogDir(context);
            if (logDir == null) return;
            String fileName = getLogFileName(context, date);

            // The second argument opens the file in append mode, so earlier lines of the day are
            // kept.
            os = new FileOutputStream(logDir + "/" + fileName, true);
            String text = level + " " + TIME_FORMAT.format(date) + " " + tag + " " + msg + "\n";
            // getBytes uses the platform default charset, the same default the readers in
            // getLogText and exportLog decode with.
            os.write(text.getBytes());
            os.flush();
        } catch (Exception e) {
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    /**
     * 获取日志文件名（缓存结果，避免重复生成）
     */
    public static String getLogFileName(Context context, Date date) {
        // Rebuilds the name "<package>_anti_<yyyyMMdd>.txt" only when the formatted day differs
        // from cachedDate. A lookup for another date therefore replaces the cached name until the
        // next call with the current date. This method is not synchronized; its callers in this
        // class hold the class lock.
        String currentDate = DATE_FORMAT.format(date);
        if (!currentDate.equals(cachedDate)) {
            cachedDate = currentDate;
            cachedFileName = context.getPackageName() + "_anti_" + currentDate + ".txt";
        }
        return cachedFileName;
    }

    /**
     * 获取日志存储目录
     */
    public static File getLogDir(Context context) {
        if (context == null) {
            return null;
        }
        // getExternalFilesDir can return null when external storage is unavailable, and callers
        // treat a null folder as "no log".
        File dir = context.getExternalFilesDir("logs"); // 使用 logs 子目录
        if (dir == null) {
            return null;
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Runs the pruning on ThreadPoolUtil's pool so the caller is not blocked by file I/O; any
     * exception inside the task is swallowed.
     */
    public static void clearExpired() {
        if (!logEnabled) return;

        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final long day = 20; // 保留最近 day 天

                    Context context = CommonMananger.getInstance().getContext();
                    if (context == null) return;

                    File logDir = getLogDir(context);
                    File[] files = logDir.listFiles();

                    if (files == null) return;

                    long now = System.currentTimeMillis();
                    // Twenty days in milliseconds: 20 × 24 × 60 × 60 × 1000 = 1,728,000,000; the
                    // long literals keep the product in long arithmetic.
                    long days = day * 24L * 60L * 60L * 1000L;

                    // The prefix test also matches the "_data.txt" exports, whose names start with
                    // the same package name. Age is judged by last-modified time, so a file that
                    // is still being appended to is kept.
                    for (File f : files) {
                        // 只删除自己规则命名的日志
                        if (f.getName().startsWith(context.getPackageName())) {
                            if (f.lastModified() < now - days) {
                                f.delete();
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Empties the given day's file by opening it without append. This truncates the file to zero
     * length, or creates an empty file if none exists, and errors are swallowed.
     */
    public static synchronized void clearLogText(Date date) {
        if (!logEnabled) return;

        File logDir = getLogDir(CommonMananger.getInstance().getContext());
        // Without a context or a log folder there is no file to empty.
        if (logDir == null) return;
        String fileName = getLogFileName(CommonMananger.getInstance().getContext(), date);
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(logDir + "/" + fileName);
            String text = "";
            os.write(text.getBytes());
            os.flush();
        } catch (Exception e) {
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Returns the file content, a fixed message when the file or its folder is missing, or the stack
     * trace text on other failures. It never throws for I/O errors.
     */
    public static synchronized String getLogText(Date date) {
        // Reads lines while the reader reports ready and joins them with no separator, because
        // readLine drops each line break; a file holding "A\nB\n" returns "AB". It uses the same
        // cached name lookup as writeLog, so asking for another day switches the cache.
        if (!logEnabled) return "";

        File logDir = getLogDir(CommonMananger.getInstance().getContext());
        if (logDir == null) return "未找到对应的日志文件";
        String fileName = getLogFileName(CommonMananger.getInstance().getContext(), date);
        // Logs directly to Logcat rather than through i, so the call never appends to the file
        // being read and ignores the debug flag.
        Log.i("getLogText", "getLogText fileName:" + fileName);
        FileInputStream is = null;
        StringBuilder content = new StringBuilder();
        try {
            is = new FileInputStream(logDir + "/" + fileName);
            InputStreamReader reader = new InputStreamReader(is);
            BufferedReader bufferedReader = new BufferedReader(reader);

            while (bufferedReader.ready()) {
                content.append(bufferedReader.readLine());
            }
            is.close();
            bufferedReader.close();
            reader.close();

            return content.toString();
        } catch (FileNotFoundException e) {
            return "未找到对应的日志文件";
        } catch (Exception e) {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw, true));
            return sw.toString();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Resolves the folder and the day's name under the class lock, then delegates to
     * exportLog(File, String).
     */
    public static synchronized void exportLog(Date date) {
        if (!logEnabled) return;

        File logDir = getLogDir(CommonMananger.getInstance().getContext());
        if (logDir == null) return;
        String fileName = getLogFileName(CommonMananger.getInstance().getContext(), date);
        exportLog(logDir, fileName);
    }

    /**
     * Writes a decoded copy beside the source as "<fileName>_data.txt", replacing any earlier
     * export. A line that does not decode, such as the plain lines writeLog stores, is copied as
     * it is. All errors, including a missing source, are swallowed.
     */
    public static void exportLog(File logDir, String fileName) {
        if (!logEnabled) return;

        // For a source named "x.txt", the output is "x.txt_data.txt" in the same folder.
        String dataFileName = fileName + "_data.txt";
        FileInputStream is = null;
        FileOutputStream os = null;
        try {
            is = new FileInputStream(logDir + "/" + fileName);
            os = new FileOutputStream(logDir + "/" + dataFileName);
            InputStreamReader reader = new InputStreamReader(is);
            BufferedReader bufferedReader = new BufferedReader(reader);
            OutputStreamWriter writer = new OutputStreamWriter(os);
            BufferedWriter bufferedWriter = new BufferedWriter(writer);

            while (bufferedReader.ready()) {
                // Each line is decoded on its own, one encoded record per line. No separators are
                // written between decoded lines; a copied plain line gets its line break back.
                String line = bufferedReader.readLine();
                String decoded = EncryptHelper.aesDecode("AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER", line);
                bufferedWriter.write(decoded != null ? decoded : line + "\n");
            }
            bufferedWriter.flush();

            is.close();
            bufferedReader.close();
            reader.close();
            os.close();
            bufferedWriter.close();
            writer.close();
        } catch (FileNotFoundException e) {
        } catch (Exception e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
