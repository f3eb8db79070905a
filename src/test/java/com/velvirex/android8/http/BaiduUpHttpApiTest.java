/*
 * Checks that a conversion report reaches the server as one GET with the expected parameters and
 * headers, and how the server's answer is logged. setUp starts a loopback HttpServer for each
 * test. Its handler records each request's method, URI and X-Conv header in a queue and replies
 * with whatever JSON `answer` holds. setUp also stores the OAID and Android ID in preferences for
 * the report to read. Each test calls report, then waits up to about ten seconds for both the
 * recorded request and the logged outcome.
 */
package com.velvirex.android8.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.sun.net.httpserver.HttpServer;
import com.velvirex.android8.bean.BaiduUpBean;
import com.velvirex.android8.util.AndroidSpUtils;
import com.velvirex.android8.util.MD5Utils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * Baidu conversion reports: BaiduUpHttpApi builds the GET to the app's report endpoint with the
 * conversion's parameters and headers; the server's {code, msg, data} answer is read as the
 * String data, or as an error with its code.
 */
@RunWith(RobolectricTestRunner.class)
// a plain Application: the report needs only a Context and its preferences, not the app's start-up
@Config(application = Application.class)
public class BaiduUpHttpApiTest {

    /**
     * waitForLog only reads entries under this tag, so it must match the tag the reporter logs
     * with.
     */
    private static final String TAG = "上传数据 数据回传百度";

    private HttpServer server;
    /**
     * add throws once four requests are waiting; each test sends a single report, so the queue
     * never fills.
     */
    private final BlockingQueue<String> requests = new ArrayBlockingQueue<>(4);
    /**
     * Written by the test thread before report is called and read on the server's handler thread,
     * so it is volatile.
     */
    private volatile String answer;
    private Context context;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, which the tests read back through getAddress;
        // backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // getRequestURI includes the query string, so this line takes the form "GET
            // /path?query | X-Conv=1", which the asserts match against.
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI()
                    + " | X-Conv=" + exchange.getRequestHeaders().getFirst("X-Conv"));
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        context = RuntimeEnvironment.getApplication();
        // The report takes android_id_md5, oaid and oaid_md5 from these two stored values, as the
        // first test's asserts show.
        AndroidSpUtils.init(context);
        AndroidSpUtils.put("UPDATA_TAG_OAID", "oaid-1");
        AndroidSpUtils.put("ANDROID_ID", "android-1");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private BaiduUpBean activation() {
        BaiduUpBean bean = new BaiduUpBean();
        bean.convType = "activate";
        bean.baiduKey = "akey-1";
        // These entries become request headers; the handler records X-Conv to prove it.
        bean.headMap = Collections.singletonMap("X-Conv", "1");
        return bean;
    }

    /**
     * Polls the log up to 100 times, 100 ms apart. It returns the first entry whose message starts
     * with prefix as "type message", or null.
     */
    private String waitForLog(String prefix) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(TAG)) {
                if (item.msg.startsWith(prefix)) {
                    return item.type + " " + item.msg;
                }
            }
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void activationIsReportedAndTheAnswersDataRead() throws Exception {
        answer = "{\"code\":200,\"msg\":\"ok\",\"data\":\"recorded\"}";
        // report adds its path straight after base with no slash, so ".../app" becomes the request
        // path "/app-support/anonymous/baiduADSystem/report".
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/app";

        new BaiduUpHttpApi().report(context, base, activation());

        String request = requests.poll(10, TimeUnit.SECONDS);
        assertNotNull("no request reached the server", request);
        assertTrue(request, request.startsWith("GET /app-support/anonymous/baiduADSystem/report?"));
        assertTrue(request, request.contains("akey=akey-1&a_type=activate&a_value=0&android_id_md5="
                + MD5Utils.md5("android-1") + "&oaid="));
        // ts is only checked by name, because its value changes on every call.
        assertTrue(request, request.contains("&oaid=oaid-1&oaid_md5=" + MD5Utils.md5("oaid-1") + "&os=2&ts="));
        assertTrue(request, request.contains("&pkg=" + context.getPackageName()));
        assertTrue(request, request.endsWith("| X-Conv=1"));
        // A success is logged at Log.DEBUG (3) as convType followed by data: "3 activaterecorded".
        assertEquals(Log.DEBUG + " activaterecorded", waitForLog("activate"));
    }

    @Test
    public void aRefusedReportIsLoggedWithTheServersCodeAndMessage() throws Exception {
        answer = "{\"code\":500100,\"msg\":\"unknown akey\"}";
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/app";

        new BaiduUpHttpApi().report(context, base, activation());

        assertNotNull(requests.poll(10, TimeUnit.SECONDS));
        // A refusal is logged at Log.ERROR (6) as convType, msg, two spaces and code: "6
        // activateunknown akey  500100".
        assertEquals(Log.ERROR + " activateunknown akey  500100", waitForLog("activate"));
    }
}
