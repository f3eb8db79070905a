/*
 * Calls LiveHttpApi.getLiveList against a LocalServer on the sample data, started before and
 * stopped after each test. Setup stores the server's domain under NEW_DOMAIN so the API sends its
 * calls there. liveList turns whatever the callback delivers into one comparable value, and it
 * idles the main looper until that value arrives. On success the value is the list of nicknames;
 * on failure it is the code and message joined by a space.
 */
package com.velvirex.android.common.api.httpapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.rxjava.rxlife.Scope;
import com.velvirex.android.anchor.AnchorInfo;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.utils.AndroidSpUtils;

import io.reactivex.disposables.Disposable;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import host.MainLooper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/**
 * The live tab's anchor list of one sport: the anchors of that sport, in the server's order; a
 * failed call reports the server's code and message.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveHttpApiTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(Paths.get("src/test/resources/server-data/sample"), LocalServer.DEFAULT_PORT);
        // The domain goes in as a JSON object with a single domain field, and it must be stored
        // before any call is made.
        AndroidSpUtils.putString("NEW_DOMAIN", "{\"domain\":\"" + server.domain() + "\"}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Object liveList(String sportId) throws InterruptedException {
        AtomicReference<Object> answer = new AtomicReference<>();
        // ScopeCallback needs a Scope; this one does nothing on start or end, since nothing here
        // is disposed.
        Scope scope = new Scope() {
            @Override
            public void onScopeStart(Disposable d) {
            }

            @Override
            public void onScopeEnd() {
            }
        };
        new LiveHttpApi().getLiveList(sportId, new ScopeCallback<List<AnchorInfo>>(scope) {
            @Override
            public void onSuccess(List<AnchorInfo> anchors) {
                List<String> names = new ArrayList<>();
                for (AnchorInfo a : anchors) {
                    // Only nicknames are kept, so the whole answer compares with List.of through
                    // equals.
                    names.add(a.getNickName());
                }
                answer.set(names);
            }

            @Override
            public void onFailed(int code, String msg) {
                // A 503 failure with the message busy gives "503 busy".
                answer.set(code + " " + msg);
            }
        });
        // The answer comes on the main looper, so the looper is idled until one is set; if none
        // arrives, the check below fails with "no answer".
        MainLooper.idleUntil(() -> answer.get() != null, 60);
        assertNotNull("no answer", answer.get());
        return answer.get();
    }

    @Test
    public void theAnchorsOfTheSportAreListed() throws Exception {
        assertEquals(List.of("主播甲", "主播丙"), liveList("1"));
        // From here on the list path answers 503 with busy, so the same call now reports a
        // failure.
        server.fail("/anonymous/v6/app/live/list", 503, "busy");
        assertEquals("503 busy", liveList("1"));
    }
}
