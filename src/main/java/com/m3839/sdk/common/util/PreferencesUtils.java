/*
 * Reads and writes login data in one private SharedPreferences file named "hykb_login_info"
 * followed by the game id from CommonMananger, so each game id keeps its own data. Each save
 * commits synchronously and returns commit's success flag. The user state is stored exactly as
 * given and Base64-decoded on read, matching SharedDataUtil, which encodes before saving.
 * clearCache resets the first time, the state and the nick, but keeps the paid flag and the
 * real-name entries.
 */
package com.m3839.sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.m3839.sdk.common.CommonMananger;

public class PreferencesUtils {
    public static String getLoginPrefsName(){
        // The game id is read on every call; if it changes, later calls use a different file.
        return "hykb_login_info" + CommonMananger.getInstance().getGameId();
    }

    public static boolean saveUserState(Context context, String userState) {
        SharedPreferences sp = context.getSharedPreferences(getLoginPrefsName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("state", userState);
        return editor.commit();
    }

    public static String getUserState(Context context) {
        SharedPreferences sp = context.getSharedPreferences(getLoginPrefsName(), Context.MODE_PRIVATE);

        // Defaults to "", which decodes to an empty string, so an unset state reads back as ""
        // rather than null.
        String base64State = sp.getString("state", "");
        if (base64State == null) {
            return null;
        }
        // 将Base64编码的字符串转换为字节数组
        byte[] decodedBytes = Base64.decode(base64State.getBytes(), Base64.NO_WRAP);
        // 将字节数组转换为字符串
        return new String(decodedBytes);
    }

    //保存首次时间
    public static boolean saveFirstTime(Context context, long timestamp) {
        SharedPreferences sp = context.getSharedPreferences(getLoginPrefsName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("timestamp", timestamp);
        return editor.commit();
    }

    public static long getFirstTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(getLoginPrefsName(), Context.MODE_PRIVATE);
        // 0 means no first time is stored; clearCache also writes 0.
        return sp.getLong("timestamp", 0);
    }

    public static boolean saveUserNick(Context context, String userNick) {
        SharedPreferences sp = context.getSharedPreferences(getLoginPrefsName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("nick", userNick);
        return editor.commit();
    }

    public static String getUserNick(Context context) {
        SharedPreferences sp = context.getSharedPreferences(getLoginPrefsName(), Context.MODE_PRIVATE);
        return sp.getString("nick", "");
    }

    public static boolean getFlag(Context context) {
        SharedPreferences sp = context.getSharedPreferences(getLoginPrefsName(), Context.MODE_PRIVATE);
        // Only saveFlag sets this, always to true, and nothing in this class resets it.
        return sp.getBoolean("from_paid", false);
    }

    public static boolean saveFlag(Context context) {
        SharedPreferences sp = context.getSharedPreferences(getLoginPrefsName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("from_paid", true);
        return editor.commit();
    }

    public static boolean saveRealNameStatus(Context context, String userId, int status) {
        SharedPreferences sp = context.getSharedPreferences(getLoginPrefsName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The user id is used directly as the key, so it shares one key space with "state",
        // "nick", "timestamp" and "from_paid".
        editor.putInt(userId, status);
        return editor.commit();
    }

    public static int getRealNameStatus(Context context, String userId) {
        SharedPreferences sp = context.getSharedPreferences(getLoginPrefsName(), Context.MODE_PRIVATE);
        // Returns 0 when no status is stored for this user.
        return sp.getInt(userId, 0);
    }

    /**
     * Writes empty values rather than removing keys; an empty state still decodes to "".
     */
    public static void clearCache(Context context){
        saveFirstTime(context, 0);
        saveUserState(context, "");
        saveUserNick(context, "");
    }


}
