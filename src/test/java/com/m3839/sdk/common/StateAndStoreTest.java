/*
 * Robolectric tests for the SDK's shared state and storage: the CommonMananger singleton that
 * holds context, game id and log switch, the crash handler it installs, login data kept through
 * SharedDataUtil, the dated log files written by LogUtils, and the code and message pairs built by
 * CommonRespCodeBean. setUp gives every test the same start: application context first, then game
 * id "1001", then logging on. Stored login data and flags are looked up under that game id, so
 * tests that change it set it back.
 */
package com.m3839.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.PreferencesUtils;
import com.m3839.sdk.common.util.SharedDataUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Shared state, crash file, login store, file log, response codes. */
@RunWith(RobolectricTestRunner.class)
public class StateAndStoreTest {
    /**
     * The Robolectric application, used to seed the manager and to read back the resources,
     * preferences and files the code under test writes.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The context is set before the game id and before any store call, because preferences and
        // files are reached through it.
        CommonMananger.getInstance().setContext(app);
        CommonMananger.getInstance().setGameId("1001");
        LogUtils.setLog(true);
    }

    @After
    public void tearDown() {
        // Logging is turned on again after every test, so a test that stops between switching it
        // off and back on cannot leave later tests writing no log.
        LogUtils.setLog(true);
    }

    @Test
    public void setContextKeepsApplicationContextAndNetworkBadContentFallsBack() {
        // An Activity is passed in, yet getContext returns app, so the manager keeps the
        // application context and not the activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonMananger manager = CommonMananger.getInstance();
        manager.setContext(activity);
        assertSame(app, manager.getContext());

        // A null content falls back to the library's string resource, and a non-null string
        // replaces it as given.
        manager.setNetworkBadContent(null);
        assertEquals(app.getString(R.string.hykb_common_network_bad_content), manager.getNetworkBadContent());
        manager.setNetworkBadContent("自定义");
        assertEquals("自定义", manager.getNetworkBadContent());
    }

    @Test
    public void crashIsWrittenToFileThenHandedOn() throws Exception {
        // This handler is installed first, in the place of one the host app set, and it records
        // whatever the crash handler passes on.
        List<Throwable> previous = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> previous.add(e));
        // setContext is called twice to check that repeat calls still leave CrashHandler.instance
        // as the default handler. Each exception must still reach the earlier handler exactly
        // once, as the size check below shows.
        CommonMananger.getInstance().setContext(app);
        CommonMananger.getInstance().setContext(app);
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertSame(CrashHandler.instance, handler);

        // Reports go to the crash folder under the app's files dir. Counting before and after
        // keeps the test free of files left by other tests.
        File dir = new File(app.getFilesDir(), "crash");
        int before = countFiles(dir);
        RuntimeException boom = new RuntimeException("boom in game");
        handler.uncaughtException(Thread.currentThread(), boom);
        assertEquals(before + 1, countFiles(dir));
        boolean found = false;
        for (File f : dir.listFiles()) {
            found |= new String(Files.readAllBytes(f.toPath())).contains("boom in game");
        }
        assertTrue(found);

        // An exception with no message writes no new file (the count stays at before + 1), but it
        // is still handed on.
        RuntimeException silent = new RuntimeException();
        handler.uncaughtException(Thread.currentThread(), silent);
        assertEquals(before + 1, countFiles(dir));
        // The earlier handler received the very same objects, in the order thrown.
        assertEquals(2, previous.size());
        assertSame(boom, previous.get(0));
        assertSame(silent, previous.get(1));
    }

    /**
     * listFiles gives null while the folder does not exist yet, which counts as zero files.
     */
    private static int countFiles(File dir) {
        File[] files = dir.listFiles();
        return files == null ? 0 : files.length;
    }

    @Test
    public void loginStateIsKeptPerGameAndReadFieldByField() {
        // The three parts are stored as one "state" entry that Base64-decodes to "42|1|abc": the
        // fields joined by '|'. The getters split that value back into its parts.
        SharedDataUtil.setUserState("42", "1", "abc");
        assertEquals("42", SharedDataUtil.getUserId());
        assertEquals("1", SharedDataUtil.getType());
        assertEquals("abc", SharedDataUtil.getToken());
        assertEquals("42|1|abc", new String(CodecUtils.decodeBase64(
                app.getSharedPreferences(PreferencesUtils.getLoginPrefsName(), 0).getString("state", ""))));
        // Empty type and token read back as empty strings. They do not keep the earlier "1" and
        // "abc", and reading them does not fail.
        SharedDataUtil.setUserState("42", "", "");
        assertEquals("", SharedDataUtil.getType());
        assertEquals("", SharedDataUtil.getToken());

        SharedDataUtil.setUserNick("玩家");
        SharedDataUtil.setLoginFirstTime(1234L);
        SharedDataUtil.setUserIdcardStatus(2);
        // saveFlag records the flag that isPayDownload reports for the current game.
        PreferencesUtils.saveFlag(app);
        assertEquals("玩家", SharedDataUtil.getUserNick());
        assertEquals(1234L, SharedDataUtil.getLoginFirstTime());
        assertEquals(2, SharedDataUtil.getUserIdcardStatus());
        assertTrue(SharedDataUtil.isPayDownload());

        // Under game id "2002" the user id is empty and the flag is off, so both are stored per
        // game. The id goes back to "1001" so the checks below see the data written above.
        CommonMananger.getInstance().setGameId("2002");
        assertEquals("", SharedDataUtil.getUserId());
        assertFalse(SharedDataUtil.isPayDownload());
        CommonMananger.getInstance().setGameId("1001");

        // clearCache empties the user fields. The real-name status stored for user "42" and the
        // pay-download flag survive it.
        SharedDataUtil.clearCache();
        assertEquals("", SharedDataUtil.getUserId());
        assertEquals("", SharedDataUtil.getUserNick());
        assertEquals(0L, SharedDataUtil.getLoginFirstTime());
        assertEquals(0, SharedDataUtil.getUserIdcardStatus());
        assertEquals(2, PreferencesUtils.getRealNameStatus(app, "42"));
        assertTrue(SharedDataUtil.isPayDownload());
    }

    @Test
    public void idcardStatusIsNotWrittenWithoutAUser() {
        // After clearCache there is no user id. setUserIdcardStatus then stores nothing: neither
        // the getter nor the store under an empty id sees the 3.
        SharedDataUtil.clearCache();
        SharedDataUtil.setUserIdcardStatus(3);
        assertEquals(0, SharedDataUtil.getUserIdcardStatus());
        assertEquals(0, PreferencesUtils.getRealNameStatus(app, ""));
    }

    @Test
    public void fileLogIsWrittenReadClearedAndSwitchedOff() throws Exception {
        Date today = new Date();
        // The manager's private context is set to null through reflection to simulate a log call
        // made before any context exists. cachedDate is cleared so nothing from earlier tests
        // carries over.
        Field context = CommonMananger.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(CommonMananger.getInstance(), null);
        LogUtils.cachedDate = null;
        LogUtils.i("Tag", "no context yet");
        // Without a context no file is written, and getLogText returns its fixed not-found
        // message.
        assertEquals("未找到对应的日志文件", LogUtils.getLogText(today));
        CommonMananger.getInstance().setContext(app);
        // The file name is the package name, then "_anti_", then the day formatted with
        // LogUtils.DATE_FORMAT, then ".txt".
        assertEquals(app.getPackageName() + "_anti_" + LogUtils.DATE_FORMAT.format(today) + ".txt",
                LogUtils.getLogFileName(app, today));
        // The log is cleared first so the text holds only the two entries written below.
        LogUtils.clearLogText(today);
        LogUtils.i("Tag", "hello");
        LogUtils.e("Tag", "failed");
        String text = LogUtils.getLogText(today);
        // Each entry reads level, HH:mm:ss time, tag and message, separated by spaces. As
        // getLogText returns them, entries follow one another with nothing between.
        assertTrue(text, text.matches("INFO \\d\\d:\\d\\d:\\d\\d Tag helloERROR \\d\\d:\\d\\d:\\d\\d Tag failed"));
        // The log lives in the "logs" folder of the app's external files dir.
        File file = new File(app.getExternalFilesDir("logs"), LogUtils.getLogFileName(app, today));
        assertTrue(file.getName().startsWith(app.getPackageName() + "_anti_"));
        assertTrue(file.exists());
        // exportLog writes a copy beside the log, at the same path plus "_data.txt", with
        // identical bytes.
        LogUtils.exportLog(today);
        assertEquals(new String(Files.readAllBytes(file.toPath())),
                new String(Files.readAllBytes(new File(file.getPath() + "_data.txt").toPath())));

        // After clearing, the file still exists (its length is read below) and holds no text.
        LogUtils.clearLogText(today);
        assertEquals("", LogUtils.getLogText(today));

        // Logging is switched off through the manager, so the hidden entry adds nothing and the
        // file stays at zero bytes.
        CommonMananger.getInstance().setLog(false);
        LogUtils.i("Tag", "hidden");
        LogUtils.setLog(true);
        assertEquals(0, file.length());
    }

    @Test
    public void clearExpiredRemovesOnlyOldFilesOfThePackage() throws Exception {
        File dir = LogUtils.getLogDir(app);
        // 21 days in milliseconds: 21 × 24 × 60 × 60 × 1000 = 1,814,400,000. The L suffix keeps
        // the product in long arithmetic.
        long old = System.currentTimeMillis() - 21L * 24 * 60 * 60 * 1000;
        // Three files: an old one of this package, a new one of this package, and an old one of
        // another package. Only the first may be removed.
        File expired = new File(dir, app.getPackageName() + "_anti_19990101.txt");
        File recent = new File(dir, app.getPackageName() + "_anti_recent.txt");
        File foreign = new File(dir, "other_anti_19990101.txt");
        for (File f : new File[]{expired, recent, foreign}) {
            assertTrue(f.createNewFile());
        }
        assertTrue(expired.setLastModified(old));
        assertTrue(foreign.setLastModified(old));

        LogUtils.clearExpired();
        // The deletion is waited for with TestSupport.await rather than checked at once, so
        // clearExpired may finish its work on another thread.
        TestSupport.await(() -> !expired.exists());
        assertTrue(recent.exists());
        assertTrue(foreign.exists());
    }

    @Test
    public void responseCodeFactoriesGiveCodeAndStringResource() {
        // Each row holds the factory result, its expected code and the string resource expected as
        // its message.
        Object[][] cases = {
                {CommonRespCodeBean.errorParam(), -1000, R.string.hykb_common_param_error},
                {CommonRespCodeBean.errorNetwork(), 1009, R.string.hykb_common_network_bad},
                {CommonRespCodeBean.errorInitMaintenance(), 1102, R.string.hykb_common_exit},
                {CommonRespCodeBean.errorExitGame(), 2005, R.string.hykb_common_login_exit_game},
                {CommonRespCodeBean.errorLoginRobbed(), 2006, R.string.hykb_common_login_reset},
                {CommonRespCodeBean.errorCloseAntiDialog(), 2008, R.string.hykb_common_login_exit_game},
                {CommonRespCodeBean.errorInitNot(), -2, R.string.hykb_common_not_init},
                {CommonRespCodeBean.errorNotLogin(), -3, R.string.hykb_common_not_login},
                {CommonRespCodeBean.errorPayParamGood(), -4, R.string.hykb_common_pay_good},
                {CommonRespCodeBean.errorPayParamGoodLong(), -5, R.string.hykb_common_pay_good_long},
                {CommonRespCodeBean.errorPayParamMoney(), -6, R.string.hykb_common_pay_money},
                {CommonRespCodeBean.errorPayParamMoneyLong(), -7, R.string.hykb_common_pay_money_long},
                {CommonRespCodeBean.errorPayParamOrderId(), -8, R.string.hykb_common_pay_order_id},
                {CommonRespCodeBean.errorPayParamOrderIdLong(), -9, R.string.hykb_common_pay_order_id_long},
                {CommonRespCodeBean.errorPayDialogClose(), 3001, R.string.hykb_common_pay_dialog_close},
                {CommonRespCodeBean.errorPayLimitDialogClose(), 3002, R.string.hykb_common_pay_limit_dialog_close},
                {CommonRespCodeBean.errorPayRetryDialogClose(), 3004, R.string.hykb_common_pay_retry_dialog_close},
        };
        for (Object[] c : cases) {
            CommonRespCodeBean bean = (CommonRespCodeBean) c[0];
            assertEquals(c[1], bean.code);
            assertEquals(app.getString((Integer) c[2]), bean.msg);
            // No message is empty, so every resource listed has text.
            assertNotEquals("", bean.msg);
        }
        // These login outcome codes carry an empty message. Index i pairs each code with empty[i].
        int[] emptyCodes = {100, 2001, 2002, 2003, 2004};
        CommonRespCodeBean[] empty = {CommonRespCodeBean.errorLoginSuccess(), CommonRespCodeBean.errorLoginFailureByAuth(),
                CommonRespCodeBean.errorLoginFailure(), CommonRespCodeBean.errorLoginCancel(),
                CommonRespCodeBean.errorLoginDataException()};
        for (int i = 0; i < empty.length; i++) {
            assertEquals(emptyCodes[i], empty[i].code);
            assertEquals("", empty[i].msg);
        }
    }
}
