/*
 * Drives ScoreListVM against a LocalServer started from the sample data. The saved domain points
 * at that server, so the view model's requests reach it. Each test goes through load, which asks
 * for today's list for one sport type with RefreshType.LOADING and waits on the main looper until
 * scheduleToday holds a value. The groups are then compared by match id through ids. Because load
 * waits only for a non-null value, a second load in the same test must first clear scheduleToday,
 * as the static-info test does.
 */
package com.velvirex.android.ltty.ui.p.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.baselib.data.response.MatchScheduleTodayResponse;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.utils.AndroidSpUtils;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import host.MainLooper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalServer;

/**
 * The day's schedule of a sport: loaded from the server, grouped by status and posted to
 * scheduleToday with the refresh type; an upcoming match whose start time has passed is moved to
 * the going list; the static info of the list call is merged into the next schedule's rows; a
 * failed schedule call posts its error.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreListVMTest {

    /**
     * setUp starts one for each test and tearDown stops it.
     */
    private LocalServer server;
    private ScoreListVM vm;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(Paths.get("src/test/resources/server-data/sample"), LocalServer.DEFAULT_PORT);
        // Written before the view model exists so that its requests are sent to the local server's
        // domain.
        AndroidSpUtils.putString("NEW_DOMAIN", "{\"domain\":\"" + server.domain() + "\"}");
        vm = new ScoreListVM(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private LiveDataResult<MatchScheduleTodayResponse> load(int sportType) throws InterruptedException {
        Map<String, Object> params = new HashMap<>();
        params.put("sportType", sportType);
        params.put("date", com.velvirex.android.baselib.utils.TimeUtils.getTodayDate());
        vm.requestMatchList(params, RefreshType.LOADING, 0);
        // The wait is capped at 80; if no answer arrives in time, the next assertion fails with
        // its message rather than a null pointer later.
        MainLooper.idleUntil(() -> vm.scheduleToday.getValue() != null, 80);
        assertNotNull("no schedule answer", vm.scheduleToday.getValue());
        return vm.scheduleToday.getValue();
    }

    /**
     * Keeps the list's order, so the assertions also check the order within each group.
     */
    private static List<Integer> ids(List<MatchScheduleListItemBean> matches) {
        List<Integer> ids = new ArrayList<>();
        for (MatchScheduleListItemBean m : matches) {
            ids.add(m.getMatchId());
        }
        return ids;
    }

    @Test
    public void theFootballScheduleIsShownByStatus() throws Exception {
        LiveDataResult<MatchScheduleTodayResponse> result = load(1);
        assertEquals(RefreshType.LOADING, result.getTag());
        MatchScheduleTodayResponse day = result.getData();
        assertNotNull(result.toString(), day);
        // Each status group holds one of the sample's three football matches: 1001 going, 1002
        // upcoming, 1003 finished.
        assertEquals(List.of(1001), ids(day.getGoing().getMatches()));
        assertEquals(List.of(1002), ids(day.getUncoming().getMatches()));
        assertEquals(List.of(1003), ids(day.getFinished().getMatches()));
        assertEquals("红队", day.getGoing().getMatches().get(0).getHostTeamName());
    }

    @Test
    public void anUpcomingMatchPastItsStartTimeMovesToTheGoingList() throws Exception {
        // Sport type 5 has an upcoming match, 3001, whose start time has already passed.
        MatchScheduleTodayResponse day = load(5).getData();
        assertEquals(List.of(3002), ids(day.getUncoming().getMatches()));
        assertEquals(1, day.getUncoming().getCount());
        // 5001 is live in the data; 3001 was upcoming and has started
        assertEquals(List.of(5001, 3001), ids(day.getGoing().getMatches()));
        // The counts follow the moved row: upcoming goes from 2 (3001 and 3002) to 1, and going
        // goes from 1 to 2. The moved row, second in going, gets status 2.
        assertEquals(2, day.getGoing().getCount());
        assertEquals(2, day.getGoing().getMatches().get(1).getStatus());
    }

    @Test
    public void theStaticInfoOfTheListCallIsMergedIntoTheNextSchedule() throws Exception {
        load(1);
        // The static info comes from a separate call after the list, so it gets its own wait; only
        // 1001 has an entry.
        MainLooper.idleUntil(() -> vm.staticInfoData.getValue() != null, 100);
        assertEquals(java.util.Set.of(1001), vm.staticInfoData.getData().dataList.keySet());
        // Clearing the value lets the second load's wait see the new answer rather than the first.
        vm.scheduleToday.setValue(null);
        MatchScheduleListItemBean row = load(1).getData().getGoing().getMatches().get(0);
        // The second schedule's row carries the league logo and season from the static info that
        // the first load kept.
        assertEquals("logo-101.png", row.leagueLogo);
        assertEquals(2026, row.seasonId);
    }

    @Test
    public void aFailedScheduleCallPostsTheServersError() throws Exception {
        // The schedule path answers 500 with 维护中; the error reaches scheduleToday with the same
        // LOADING tag a success carries.
        server.fail("/v10/queryAllByStatus", 500, "维护中");
        LiveDataResult<MatchScheduleTodayResponse> result = load(1);
        assertFalse(result.isSuccessed());
        assertEquals("维护中", result.getErrorMsg());
        assertEquals(RefreshType.LOADING, result.getTag());
    }
}
