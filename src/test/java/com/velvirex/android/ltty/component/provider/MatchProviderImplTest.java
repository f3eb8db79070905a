/*
 * Starts a local server over the sample data and stores its domain as JSON under NEW_DOMAIN before
 * the test calls the provider. The test then checks that MatchProviderImpl.getMatchList returns a
 * succeeded result whose going matches are exactly the sample's one match. tearDown stops the
 * server after each test.
 */
package com.velvirex.android.ltty.component.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.baselib.data.response.MatchScheduleTodayResponse;
import com.velvirex.android.common.utils.AndroidSpUtils;
import com.velvirex.android.ltty5.entity.PreloaderResult;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/**
 * The start-up preload of the football schedule (/MATCH/match_service): the day's matches as a
 * succeeded result.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchProviderImplTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // Serves the files under the sample directory on the default port. Stopping the server in
        // tearDown frees that port for the next test's setUp.
        server = LocalServer.start(Paths.get("src/test/resources/server-data/sample"), LocalServer.DEFAULT_PORT);
        // The stored value is a small JSON object built by concatenation, for example
        // {"domain":"<server domain>"}.
        AndroidSpUtils.putString("NEW_DOMAIN", "{\"domain\":\"" + server.domain() + "\"}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theDaysScheduleIsPreloaded() {
        // The call returns its result directly, so the result is read right away with nothing
        // awaited.
        PreloaderResult result = new MatchProviderImpl().getMatchList();
        assertTrue(result.isSucceed());
        List<Integer> all = new ArrayList<>();
        MatchScheduleTodayResponse day = (MatchScheduleTodayResponse) result.getData();
        // Only the going list is collected; any other lists in the response are not checked.
        for (MatchScheduleListItemBean m : day.getGoing().getMatches()) {
            all.add(m.getMatchId());
        }
        // List equality checks both order and count, so a second going match or a repeated 1001
        // fails the test.
        assertEquals(List.of(1001), all);
    }
}
