/*
 * Runs FollowedVM against a LocalServer started on the sample data and points the app at it
 * through the NEW_DOMAIN preference. Each test follows match 1002 and then reads the football
 * followed list through loadMatches to see the effect. One test cancels the follow; the other
 * first makes the add endpoint answer 500. Answers arrive as LiveData values, which are awaited by
 * idling the main looper.
 */
package com.velvirex.android.ltty.ui.p.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.velvirex.android.baselib.data.match.FollowedResultBean;
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.utils.AndroidSpUtils;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import host.MainLooper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalServer;

/**
 * Following a match from a list row: the follow reaches the server and the match shows in the
 * sport's followed list; cancelled, it leaves it; a follow the server refuses is reported with the
 * match id and the sport.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowedVMTest {

    private LocalServer server;
    private FollowedVM vm;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(Paths.get("src/test/resources/server-data/sample"), LocalServer.DEFAULT_PORT);
        // The server is started first so that its domain is known when the preference is written.
        AndroidSpUtils.putString("NEW_DOMAIN", "{\"domain\":\"" + server.domain() + "\"}");
        vm = new FollowedVM(RuntimeEnvironment.getApplication());
        vm.setOwner(Robolectric.buildActivity(FragmentActivity.class).setup().get());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Idles the main looper until the LiveData holds a value, with a bound of 80, and fails with
     * "no answer" if the value is still null.
     */
    private static <T> LiveDataResult<T> await(LiveData<LiveDataResult<T>> data) throws InterruptedException {
        MainLooper.idleUntil(() -> data.getValue() != null, 80);
        assertNotNull("no answer", data.getValue());
        return data.getValue();
    }

    private List<Integer> followedFootball() throws InterruptedException {
        // Clearing first is required: otherwise await would return the previous load's value at
        // once, before this load answers.
        vm.matchListData.setValue(null);
        vm.loadMatches(1, 0, 1, RefreshType.PULL_LOADING);
        LiveDataResult<List<MatchScheduleListItemBean>> r = await(vm.matchListData);
        assertTrue(r.toString(), r.isSuccessed());
        List<Integer> ids = new ArrayList<>();
        // A successful answer with null data yields an empty list, which the cancelled and refused
        // cases both expect.
        if (r.getData() != null) {
            for (MatchScheduleListItemBean m : r.getData()) {
                ids.add(m.getMatchId());
            }
        }
        return ids;
    }

    @Test
    public void aFollowedMatchIsListedUntilItsFollowIsCancelled() throws Exception {
        vm.addFollowed(1002, 1, "102", 1893456000000L, 1);
        LiveDataResult<FollowedResultBean> added = await(vm.followedResult);
        assertTrue(added.toString(), added.isSuccessed());
        assertEquals(List.of(1002), followedFootball());

        vm.cancelFollowed(1002, 1);
        LiveDataResult<Integer> cancelled = await(vm.cancelResult);
        assertTrue(cancelled.toString(), cancelled.isSuccessed());
        // The cancel result's tag equals the second argument given to cancelFollowed, here 1.
        assertEquals(1, cancelled.getTag());
        assertEquals(List.of(), followedFootball());
    }

    @Test
    public void aRefusedFollowIsReportedWithTheMatchAndSport() throws Exception {
        server.fail("/user/match/followed/add", 500, "关注失败");
        vm.addFollowed(1002, 1, "102", 1893456000000L, 1);
        LiveDataResult<FollowedResultBean> r = await(vm.followedResult);
        assertFalse(r.isSuccessed());
        // On failure the error code carries the match id 1002 rather than the HTTP 500, and the
        // message is the server's text.
        assertEquals(1002, r.getErrorCode());
        assertEquals("关注失败", r.getErrorMsg());
        assertEquals(1, r.getTag());
        // The refused add must leave the followed list empty.
        assertEquals(List.of(), followedFootball());
    }
}
