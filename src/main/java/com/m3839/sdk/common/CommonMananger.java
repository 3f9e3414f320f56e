/*
 * Holds process-wide SDK state in a lazily created singleton: the application context, game
 * identifiers and display strings, the init flag, orientation, anti-indulgence settings and the
 * device string. Callers write values through setters during setup and read them later through
 * getters; apart from the AtomicBoolean init flag, no field is synchronized. setContext also
 * installs CrashHandler as the default uncaught-exception handler and keeps the previous handler
 * so crashes still reach it. getNetworkBadContent falls back to a string resource, which needs
 * setContext to have run first.
 */
package com.m3839.sdk.common;

import android.content.Context;
import android.text.TextUtils;

import com.m3839.sdk.common.enumerate.AntiEnvEnum;
import com.m3839.sdk.common.util.LogUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * CommonMananger
 * <p>
 * Encapsulated gameid, gamename, gameIcon, and other general parameters
 */
public class CommonMananger {

    private Context context;
    private String gameId,hykbGameId;
    private String gameName;
    private String gameIcon;
    private String networkBadContent;
    private String networkBadTips;
    private String device;
    /**
     * Atomic, so an init result written on one thread is seen by other threads through isInitOk.
     */
    private AtomicBoolean isInitSucceed = new AtomicBoolean(false);
    /**
     * Static, unlike the other fields, yet it is read and written through instance methods of the
     * singleton.
     */
    private static int orientation;
    /**
     * Starts as PAY until setAntiEnvEnum replaces it.
     */
    private AntiEnvEnum antiEnvEnum = AntiEnvEnum.PAY;
    private int election;
    private int antiStatus;

    private CommonMananger() {
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and class
     * initialization runs that creation once.
     */
    public static class CommonManangerHolder {
        public static final CommonMananger INSTANCE = new CommonMananger();
    }

    public static CommonMananger getInstance() {
        return CommonManangerHolder.INSTANCE;
    }


    /**
     * Get context
     */
    public Context getContext() {
        return context;
    }

    /***
     * Set context and install the crash handler
     ***/
    public void setContext(Context context) {
        // A null context is ignored, which leaves any earlier context and handler in place.
        if (context != null) {
            // Only the application context is kept, so a passed Activity is not held by this
            // long-lived singleton.
            this.context = context.getApplicationContext();
            // Double-checked creation under the CrashHandler class lock, so concurrent first calls
            // create one handler.
            if (CrashHandler.instance == null) {
                synchronized (CrashHandler.class) {
                    if (CrashHandler.instance == null) {
                        CrashHandler.instance = new CrashHandler();
                    }
                }
            }
            CrashHandler crashHandler = CrashHandler.instance;
            crashHandler.context = context.getApplicationContext();
            // The current default is read before it is replaced, which lets CrashHandler forward
            // each crash to whatever handler was installed earlier.
            Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();
            // avoid chaining the crash handler to itself on repeated calls
            if (currentHandler != crashHandler) {
                crashHandler.defaultHandler = currentHandler;
                Thread.setDefaultUncaughtExceptionHandler(crashHandler);
            }
        }
    }


    /**
     * Get game ID
     */
    public String getGameId() {
        return gameId;
    }

    /***
     * Set the hykb game ID
     ***/
    public void setHykbGameId(String gameId) {
        this.hykbGameId = gameId;
    }

    public String getHykbGameId() {
        return hykbGameId;
    }

    /***
     * Set game ID
     ***/
    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    /**
     * Get game name
     */
    public String getGameName() {
        return gameName;
    }

    /***
     * Set game name
     ***/
    public void setGameName(String gameName) {
        this.gameName = gameName;
    }
    /**
     * Get game icon
     */
    public String getGameIcon() {
        return gameIcon;
    }

    /***
     * Set gameIcon
     ***/
    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    /**
     * Get UI orientation
     */
    public int getOrientation() {
        return orientation;
    }

    /**
     * Set UI orientation
     */
    public void setOrientation(int orientation) {
       CommonMananger.orientation = orientation;
    }

    /***
     * Get SDK version name
     ***/
    public String getSDKVersion() {
        // Returned as a fixed literal.
        return "1.0.3.0";
    }
    public boolean isInitOk(){
        return isInitSucceed.get();
    }
    public void setInitOk(boolean isInitSucceed){
        this.isInitSucceed.set(isInitSucceed);
    }

    public String getNetworkBadContent() {
        // Lazy fallback: a null or empty value is replaced by the resource string and cached.
        // Without a context the value stays as it was.
        if (TextUtils.isEmpty(networkBadContent) && context != null) {
            networkBadContent = context.getResources().getString(R.string.hykb_common_network_bad_content);
        }
        return networkBadContent;
    }
    public void setNetworkBadContent(String networkBadContent) {
        this.networkBadContent = networkBadContent;
    }

    public String getNetworkBadTips() {
        return networkBadTips;
    }
    public void setNetworkBadTips(String networkBadTips) {
        this.networkBadTips = networkBadTips;
    }

    public int getAntiStatus() {
        return antiStatus;
    }
    public void setAntiStatus(int antiStatus) {
        this.antiStatus = antiStatus;
    }
    public AntiEnvEnum getAntiEnvEnum() {
        return antiEnvEnum;
    }
    public void setAntiEnvEnum(AntiEnvEnum antiEnvEnum) {
        this.antiEnvEnum = antiEnvEnum;
    }
    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }
    public void setLog(boolean isLog) {
        // Delegates to LogUtils, so the flag is held there and not in this object.
        LogUtils.setLog(isLog);
    }

    public int getElection() {
        return election;
    }

    public void setElection(int election) {
        this.election = election;
    }
}
