/*
 * Robolectric tests of GlobalManager's API environment configs and of its HTTP manager against a
 * local HttpServer. Each test gets a fresh server on a free loopback port; its handler records the
 * method, query, X-Game header and body, and replies according to the path. Result records the
 * listener call and whether it ran on the main thread, and await blocks until a code arrives.
 * tearDown stops the server and puts the singleton back in official mode, so the next test starts
 * from it.
 */
package com.m3839.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.m3839.sdk.common.env.ApiConfigDev;
import com.m3839.sdk.common.env.ApiConfigOnlineTest;
import com.m3839.sdk.common.env.EnvConfig;
import com.m3839.sdk.common.env.IApiConfig;
import com.m3839.sdk.common.http.IHttpManager;
import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** API environments and HTTP requests against a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class HttpTest {
    private HttpServer server;
    private String base;
    /**
     * Volatile because the server's handler thread writes them and the test thread reads them
     * after the callback.
     */
    private volatile String seenQuery, seenHeader, seenBody, seenMethod;
    /**
     * One manager from the GlobalManager singleton, shared by every test.
     */
    private final IHttpManager http = GlobalManager.getInstance().getHttpManager();

    /** Records the callback, its thread, and what the server saw. */
    private static class Result implements OnHttpRequestListener {
        /**
         * Null until a callback runs, which is what await polls for. Success stores 200, since
         * onResponseSuccess carries no code.
         */
        volatile Integer code;
        volatile String body;
        volatile boolean onMain;

        @Override
        public void onResponseSuccess(String response) {
            onMain = Looper.myLooper() == Looper.getMainLooper();
            body = response;
            code = 200;
        }

        @Override
        public void onResponseError(int c, String message) {
            onMain = Looper.myLooper() == Looper.getMainLooper();
            body = message;
            code = c;
        }

        Result await() throws InterruptedException {
            TestSupport.await(() -> code != null);
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        CommonMananger.getInstance().setContext(RuntimeEnvironment.getApplication());
        // Port 0 lets the system pick a free port; the real one is read back into base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
        GlobalManager.getInstance().setApiOnlineOfficial();
    }

    private void handle(HttpExchange exchange) throws java.io.IOException {
        seenMethod = exchange.getRequestMethod();
        seenQuery = exchange.getRequestURI().getRawQuery();
        seenHeader = exchange.getRequestHeaders().getFirst("X-Game");
        seenBody = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
        String path = exchange.getRequestURI().getPath();
        // /missing gives 404 and /broken gives 500; every other path gets 200. Every reply body is
        // "reply " plus the path.
        int status = path.equals("/missing") ? 404 : path.equals("/broken") ? 500 : 200;
        byte[] reply = ("reply " + path).getBytes("UTF-8");
        // Sends the exact body length, so the client reads a fixed-length response.
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(reply);
        }
    }

    @Test
    public void environmentsGiveTheirHostsHeadersAndParams() {
        GlobalManager global = GlobalManager.getInstance();
        global.setApiTestMode();
        IApiConfig dev = global.getApiConfig();
        assertTrue(dev instanceof ApiConfigDev);
        // buildSdkUrl joins the host and the path directly, with nothing inserted between them.
        assertEquals(IApiConfig.SDK_3839_HOST_TEST + "sdk/init", IApiConfig.buildSdkUrl(dev.apiSDK3839Host(), "sdk/init"));
        // webLoginUrl is a format string taking four values, in the order filled here.
        assertEquals("http://t.boxweb.example/sdk/login.php?orientaion=1&gid=2&key=k&version=v",
                String.format(dev.webLoginUrl(), 1, 2, "k", "v"));
        Map<String, Object> params = new HashMap<>();
        // For the dev anti host, checkParam adds ptid=20 and checkHeader adds nothing, though both
        // write into the same map.
        IApiConfig.checkParam(dev.apiAntiHost(), params);
        IApiConfig.checkHeader(dev.apiAntiHost(), params);
        assertEquals("{ptid=20}", params.toString());
        Map<String, String> headers = new HashMap<>();
        global.handlerApiHeader(headers);
        // The dev environment adds no API headers.
        assertTrue(headers.isEmpty());

        global.setApiOnlineTestMode();
        IApiConfig onlineTest = global.getApiConfig();
        assertTrue(onlineTest instanceof ApiConfigOnlineTest);
        assertEquals(IApiConfig.SDK_HYKB_HOST_OT, onlineTest.apiHykbHost().url);
        assertEquals("https://www.boxweb.example/sdk/idcard.php?orientaion=0&gameId=g&uid=u&type=t&token=k",
                String.format(onlineTest.webRealNameUrl(), 0, "g", "u", "t", "k"));
        params.clear();
        // In online-test mode, the archive host's header entry lands in this map, while checkParam
        // on the apiHykbHost config adds nothing.
        IApiConfig.checkHeader(onlineTest.apiSDKArchiveHost(), params);
        IApiConfig.checkParam(onlineTest.apiHykbHost(), params);
        assertEquals("{deployment=online-test}", params.toString());
        global.handlerApiHeader(headers);
        // handlerApiHeader adds the same deployment entry to the request headers.
        assertEquals("{deployment=online-test}", headers.toString());

        global.setApiOnlineOfficial();
        IApiConfig official = global.getApiConfig();
        assertTrue(official instanceof ApiConfigOfficial);
        EnvConfig anti = official.apiAntiHost();
        assertEquals("https://guard.example/", anti.url);
        params.clear();
        IApiConfig.checkParam(anti, params);
        // The official anti host adds ptid=1020, and official mode adds no headers.
        assertEquals("{ptid=1020}", params.toString());
        headers.clear();
        global.handlerApiHeader(headers);
        assertTrue(headers.isEmpty());
    }

    @Test
    public void getSendsQueryAndHeadersAndAnswersOnMainThread() throws Exception {
        Map<String, Object> params = new LinkedHashMap<>();
        // LinkedHashMap keeps insertion order, so the query string's order can be asserted.
        params.put("gameId", 42);
        params.put("name", "a b&c");
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Game", "hykb");
        Result result = new Result();
        http.requestGet(base + "/init", params, headers, result);
        result.await();
        assertEquals(200, (int) result.code);
        assertEquals("reply /init", result.body);
        // The listener ran on the main thread.
        assertTrue(result.onMain);
        assertEquals("GET", seenMethod);
        // Values are form-encoded: the space becomes +, & becomes %26, and the number 42 is sent
        // as text.
        assertEquals("gameId=42&name=a+b%26c", seenQuery);
        assertEquals("hykb", seenHeader);
    }

    @Test
    public void otherStatusesGiveCodeAndReason() throws Exception {
        Result missing = new Result();
        // A null parameter map is accepted for GET.
        http.requestGet(base + "/missing", null, missing);
        assertEquals(404, (int) missing.await().code);
        // A non-2xx status reaches onResponseError with the status code and the HTTP reason
        // phrase, e.g. 404 and "Not Found".
        assertEquals("Not Found", missing.body);
        assertTrue(missing.onMain);

        Result broken = new Result();
        http.requestPost(base + "/broken", new HashMap<>(), broken);
        assertEquals(500, (int) broken.await().code);
        assertEquals("Internal Server Error", broken.body);
    }

    @Test
    public void postFormSendsHeadersAndBody() throws Exception {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", "7");
        params.put("nick", "玩 家");
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Game", "post");
        Result result = new Result();
        http.requestPost(base + "/pay", params, headers, result);
        result.await();
        assertEquals("reply /pay", result.body);
        assertTrue(result.onMain);
        assertEquals("POST", seenMethod);
        assertEquals("post", seenHeader);
        // Each Chinese character becomes three percent-encoded UTF-8 bytes, and the space between
        // them becomes +.
        assertEquals("uid=7&nick=%E7%8E%A9+%E5%AE%B6", seenBody);
    }

    @Test
    public void postJsonSendsTheJsonText() throws Exception {
        JSONObject json = new JSONObject().put("order", "o-1").put("money", 6);
        Result result = new Result();
        http.requestPost(base + "/order", json, result);
        result.await();
        assertEquals("reply /order", result.body);
        assertEquals("POST", seenMethod);
        // Reparsing the received text and printing it again compares JSON content, not exact
        // formatting.
        assertEquals(json.toString(), new JSONObject(seenBody).toString());
    }

    @Test
    public void httpsToASelfSignedServerSucceeds() throws Exception {
        File store = File.createTempFile("server", ".p12");
        // createTempFile leaves an empty file, which keytool would try to load as a keystore;
        // deleting it keeps just the unique path.
        assertTrue(store.delete());
        // Makes a self-signed RSA certificate for a host name, valid for two days, in a PKCS12
        // store.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keyalg", "RSA", "-alias", "server", "-dname", "CN=localhost", "-validity", "2",
                "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "secret", "-keypass", "secret")
                .inheritIO().start();
        assertEquals(0, keytool.waitFor());
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            keyStore.load(in, "secret".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "secret".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        // Null trust managers and random source make the JDK use its defaults; only the server
        // side needs keys here.
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", this::handle);
        https.start();
        try {
            Result result = new Result();
            // The client connects by IP while the self-signed certificate names a host name. The
            // reply arrives because HttpManagerImpl sets CustomTrustManager and
            // CustomHostnameVerifier on HTTPS connections.
            http.requestGet("https://127.0.0.1:" + https.getAddress().getPort() + "/secure", null, result);
            result.await();
            assertEquals("reply /secure", result.body);
        } finally {
            https.stop(0);
            store.delete();
        }
    }

    @Test
    public void unreachableServerGivesFailureCodes() throws Exception {
        int port;
        // Binds a free port and closes it at once, leaving a port where nothing listens, so
        // connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            port = socket.getLocalPort();
        }
        String dead = "http://127.0.0.1:" + port + "/";
        Result get = new Result();
        http.requestGet(dead, null, get);
        // A failed connection gives -4000 for GET and -4001 for both kinds of POST, still
        // delivered on the main thread.
        assertEquals(-4000, (int) get.await().code);

        Result form = new Result();
        http.requestPost(dead, new HashMap<>(), form);
        assertEquals(-4001, (int) form.await().code);
        assertTrue(form.onMain);

        Result json = new Result();
        http.requestPost(dead, new JSONObject(), json);
        assertEquals(-4001, (int) json.await().code);
    }
}
