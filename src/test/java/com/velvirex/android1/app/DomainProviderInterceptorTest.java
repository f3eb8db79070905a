package com.velvirex.android1.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonObject;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.ltty4.TYDomainProviderSDK;
import com.velvirex.android.ltty4.bean.DomainBean;

import java.io.IOException;
import java.util.List;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rxhttp.RxHttp;

/**
 * Domains: the domain SDK pulls the server's domain list once the agreement starts it and
 * reports a domain whose call failed; a call that no domain answers fails with an IOException, which
 * OkHttp hands on as the call's error.
 */
@RunWith(RobolectricTestRunner.class)
public class DomainProviderInterceptorTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void theDomainListIsPulledAtStartAndADomainThatFailsIsReported() throws Exception {
        App.mainScreen();
        // The list is pulled in the background once the main screen starts, so the looper is idled
        // until the cache is filled.
        MainLooper.idleUntil(() -> TYDomainProviderSDK.getCachedDomainList() != null, 100);
        List<DomainBean> pulled = TYDomainProviderSDK.getCachedDomainList();
        assertNotNull(pulled);
        assertEquals("http://127.0.0.1", pulled.get(0).getDomain());

        try {
            // A path the server does not know makes this call fail, which is what should set off
            // the domain report.
            RxHttp.get(BaseHttpApi.getBaseUrl() + "/app-support/no/such/call").asString().blockingFirst();
            fail("the call answered");
        } catch (RuntimeException expected) {
            // 404
        }
        // The report is sent asynchronously, so the looper runs until the server has recorded one
        // under this key.
        MainLooper.idleUntil(() -> report("/reportDomain") != null, 100);
        JsonObject report = report("/reportDomain");
        assertNotNull(report);
        assertTrue(report.getAsJsonObject("params").get("body").getAsString().contains("127.0.0.1"));
    }

    /**
     * Returns the first recorded report whose key equals the given key, or null when none matches.
     */
    private JsonObject report(String key) {
        for (JsonObject r : server.get().reports()) {
            if (key.equals(r.get("key").getAsString())) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void aCallNoDomainAnswersFailsWithAnIOException() throws Exception {
        // With the server stopped, no domain answers.
        server.get().stop();
        try {
            RxHttp.get(BaseHttpApi.getBaseUrl() + "/app-support/current/time").asString().blockingFirst();
            fail("the call answered");
        } catch (RuntimeException e) {
            // blockingFirst hands a checked error on wrapped in a RuntimeException, so its cause
            // is checked. An exception with no cause is checked as it is.
            Throwable cause = e instanceof IllegalStateException || e.getCause() != null ? e.getCause() : e;
            assertTrue(String.valueOf(cause), cause instanceof IOException);
        }
    }
}
