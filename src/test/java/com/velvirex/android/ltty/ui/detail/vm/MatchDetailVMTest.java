/*
 * Checks MatchDetailVM and MatchInfoVM against a LocalServer that each test starts on the sample
 * data. A known match's header fields and its tips must load as stored. An unknown match id must
 * come back as a failed result with code 404. Before each test the app's stored domain is set to
 * the new server. After each test that server is stopped.
 */
package com.velvirex.android.ltty.ui.detail.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.utils.AndroidSpUtils;
import com.velvirex.android.ltty.data.MatchItemBean;

import java.nio.file.Paths;

import host.MainLooper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalServer;

/**
 * A match's detail page header: the match as the server has it, and its tips; a match the server does not know
 * is reported as an error.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchDetailVMTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(Paths.get("src/test/resources/server-data/sample"), LocalServer.DEFAULT_PORT);
        // The domain is stored as JSON under NEW_DOMAIN, using the address of the server just
        // started. This is done before any view model is built in the test.
        AndroidSpUtils.putString("NEW_DOMAIN", "{\"domain\":\"" + server.domain() + "\"}");
    }

    @After
    public void tearDown() {
        // Stopping here frees DEFAULT_PORT, so the next test's setUp can start its own server on
        // the same port.
        server.stop();
    }

    /**
     * Each call builds a new view model, so no earlier result can end the wait early. If 60 idle
     * rounds pass with no answer, the assertion fails with "no answer" instead of returning null.
     */
    private static LiveDataResult<MatchItemBean> load(int matchId) throws InterruptedException {
        MatchDetailVM vm = new MatchDetailVM(RuntimeEnvironment.getApplication());
        vm.loadMatchInfo(matchId);
        MainLooper.idleUntil(() -> vm.getMatchInfoData().getValue() != null, 60);
        assertNotNull("no answer", vm.getMatchInfoData().getValue());
        return vm.getMatchInfoData().getValue();
    }

    @Test
    public void theMatchIsShownAsTheServerHasIt() throws Exception {
        LiveDataResult<MatchItemBean> r = load(1001);
        assertTrue(r.toString(), r.isSuccessed());
        assertEquals(1001, r.getData().getMatchId());
        assertEquals("红队", r.getData().getHostTeamName());
        assertEquals(1, r.getData().getHostTeamScore());
    }

    /** The 推荐 tab's tips (MatchInfoVM). */
    @Test
    public void theTipsOfAMatchAreTheServersTips() throws Exception {
        MatchInfoVM vm = new MatchInfoVM(RuntimeEnvironment.getApplication());
        vm.loadTips(1001);
        MainLooper.idleUntil(() -> vm.tipsData.getValue() != null, 60);
        // Index 1 is the second tip, so the sample's tips for match 1001 must hold at least two
        // entries.
        assertEquals("蓝队客场已连续3场失球", vm.tipsData.getValue().getData().get(1).getContent());
    }

    @Test
    public void anUnknownMatchIsAnError() throws Exception {
        // Match 9999 is not in the sample data, so the view model's result is a failure that
        // carries the 404 code.
        LiveDataResult<MatchItemBean> r = load(9999);
        assertFalse(r.isSuccessed());
        assertEquals(404, r.getErrorCode());
    }
}
