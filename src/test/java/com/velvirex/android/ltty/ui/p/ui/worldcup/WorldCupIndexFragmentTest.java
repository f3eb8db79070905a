/*
 * Seeds WorldCupDataManager with one football league named 世界杯 and builds its index page from the
 * bean found by that name. It attaches the page to a bare activity and checks that the 赛程 tab text
 * is shown.
 */
package com.velvirex.android.ltty.ui.p.ui.worldcup;

import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.FragmentActivity;

import com.velvirex.android.baselib.api.WorldCupDataManager;
import com.velvirex.android.baselib.api.data.WorldCupBean;
import com.velvirex.android.common.utils.JsonUtil;

import host.App;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A world cup league's index page shows its sport's list tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class WorldCupIndexFragmentTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void aWorldCupLeaguesPageShowsItsTabs() throws Exception {
        App.mainScreen();
        // The lookup below goes by leagueName, so the name in this JSON and the one passed to
        // findByLeagueName must match exactly, or newInstance gets whatever the lookup returns for
        // a miss.
        WorldCupDataManager.getInstance().setDatas(JsonUtil.parseList(
                "[{\"leagueId\":101,\"leagueName\":\"世界杯\",\"sportType\":1}]", WorldCupBean.class));
        WorldCupIndexFragment page = WorldCupIndexFragment.newInstance(WorldCupDataManager.getInstance().findByLeagueName("世界杯"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the page synchronously, so its view already exists when the assertion
        // reads it on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertNotNull(App.withText(page.getView(), "赛程"));
    }
}
