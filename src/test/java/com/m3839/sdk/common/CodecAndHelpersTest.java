/*
 * Robolectric tests for the helpers: AES and Base64 round trips, and RSA output checked with the
 * JDK cipher. They also cover MD5 hex, toasts from two threads, the network check, a Parcel round
 * trip and the shared thread pool.
 */
package com.m3839.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Parcel;

import com.m3839.sdk.common.bean.PopButtonInfo;
import com.m3839.sdk.common.util.NetworkUtils;
import com.m3839.sdk.common.util.ThreadPoolUtil;
import com.m3839.sdk.common.util.ToastUtil;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Cipher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Codecs, toast, network check, button parcel, thread pool. */
@RunWith(RobolectricTestRunner.class)
public class CodecAndHelpersTest {
    /**
     * Sixteen characters each; the five-character key used below shows that a shorter key makes
     * encoding return null.
     */
    private static final String IV = "0123456789abcdef";
    private static final String KEY = "fedcba9876543210";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Reset before each test because CommonMananger is a singleton shared by all of them.
        CommonMananger.getInstance().setContext(app);
    }

    @Test
    public void aesAndBase64RoundTrip() {
        String encoded = EncryptHelper.aesEncode(IV, KEY, "玩家数据 player");
        // The text is 19 UTF-8 bytes (four 3-byte characters plus 7 ASCII), padded to two 16-byte
        // AES blocks, so the Base64 decodes to 32 bytes.
        assertEquals(32, CodecUtils.decodeBase64(encoded).length);
        assertEquals("玩家数据 player", EncryptHelper.aesDecode(IV, KEY, encoded));
        assertNull(EncryptHelper.aesEncode(IV, "short", "x"));
        assertNull(EncryptHelper.aesDecode(IV, "0000000000000000", encoded));

        // Nine input bytes make exactly 12 Base64 characters with no padding. The '/' and '+' show
        // the standard alphabet is used, not the URL-safe one.
        assertEquals("aGVsbG8/Pz4+", EncryptHelper.b64Encode("hello??>>"));
        assertEquals("hello??>>", EncryptHelper.b64Decode("aGVsbG8/Pz4+"));
        assertNull(EncryptHelper.b64Decode(null));
        assertNull(CodecUtils.encodeBase64(null));
    }

    @Test
    public void rsaEncodesWithThePublicKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        // The public key is passed as Base64 of its X.509 encoding, which is what getEncoded
        // returns for an RSA public key.
        String publicKey = CodecUtils.encodeBase64Bytes(pair.getPublic().getEncoded());

        String encoded = EncryptHelper.rsaEncode("订单 42", publicKey);
        // Decrypting with the JDK's PKCS#1 cipher confirms rsaEncode uses that padding on the
        // text's UTF-8 bytes.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        assertEquals("订单 42", new String(cipher.doFinal(CodecUtils.decodeBase64(encoded)), "UTF-8"));
        // Bytes that do not parse as a key make rsaEncode return null rather than throw.
        assertNull(EncryptHelper.rsaEncode("x", CodecUtils.encodeBase64("not a key")));
    }

    @Test
    public void md5GivesHexDigestAndEmptyForNoText() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", EncryptHelper.md5("abc"));
        assertEquals("", EncryptHelper.md5(""));
        assertEquals("", CodecUtils.md5Hex(null));
    }

    @Test
    public void toastShowsFromMainAndOtherThreadsButNotForEmptyText() throws Exception {
        // Empty text is dropped: even after idling the looper, no toast was shown.
        ToastUtil.showToast("");
        ShadowLooper.idleMainLooper();
        assertEquals(0, ShadowToast.shownToastCount());

        // On the main thread the toast shows at once, without idling the looper.
        ToastUtil.showToast("主线程");
        assertEquals("主线程", ShadowToast.getTextOfLatestToast());

        // From a worker thread the toast is posted to the main looper and appears only after
        // idleMainLooper. The count of two confirms that the empty text added none.
        Thread worker = new Thread(() -> ToastUtil.showToast("子线程"));
        worker.start();
        worker.join();
        ShadowLooper.idleMainLooper();
        assertEquals("子线程", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void networkFollowsTheActiveNetwork() {
        assertTrue(NetworkUtils.isConnected(app));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, isConnected turns false; a null context still counts as
        // connected.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(NetworkUtils.isConnected(app));
        assertTrue(NetworkUtils.isConnected(null));
    }

    @Test
    public void popButtonInfoSurvivesAParcel() {
        Parcel parcel = Parcel.obtain();
        new PopButtonInfo("下载", "download", "https://example.org/a", "_blank").writeToParcel(parcel, 0);
        // Reading must restart at the start, since the write left the position at the end.
        parcel.setDataPosition(0);
        PopButtonInfo info = PopButtonInfo.CREATOR.createFromParcel(parcel);
        assertEquals("下载", info.getName());
        assertEquals("download", info.getFunc());
        assertEquals("https://example.org/a", info.getUrl());
        assertEquals("_blank", info.getTarget());
        parcel.recycle();
    }

    @Test
    public void threadPoolRunsOnNamedThreadsAndCancelInterrupts() throws Exception {
        AtomicReference<String> name = new AtomicReference<>();
        CountDownLatch ran = new CountDownLatch(1);
        ThreadPoolUtil.execute(() -> {
            name.set(Thread.currentThread().getName());
            ran.countDown();
        });
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        // Pool threads are named with a fixed prefix and a number, which the regex checks.
        assertTrue(name.get(), name.get().matches("myThreadPool thread:\\d+"));

        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch interrupted = new CountDownLatch(1);
        AtomicBoolean finished = new AtomicBoolean();
        // Sleeps long enough that it can only end early by being interrupted.
        FutureTask<Void> task = new FutureTask<>(() -> {
            started.countDown();
            try {
                Thread.sleep(10000);
                finished.set(true);
            } catch (InterruptedException e) {
                interrupted.countDown();
            }
        }, null);
        ThreadPoolUtil.execute(task);
        assertTrue(started.await(5, TimeUnit.SECONDS));
        // Cancelling interrupts the running task: the catch block counts down, the task reports
        // cancelled, and the flag set after the sleep stays false.
        ThreadPoolUtil.cancel(task);
        assertTrue(interrupted.await(5, TimeUnit.SECONDS));
        assertTrue(task.isCancelled());
        assertFalse(finished.get());
    }
}
