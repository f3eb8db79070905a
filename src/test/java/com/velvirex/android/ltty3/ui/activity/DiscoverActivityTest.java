package com.velvirex.android.ltty3.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvirex.android.ltty.ui.detail.activity.MatchRow;
import com.velvirex.android.ltty.ui.detail.activity.MatchRowCase;
import com.velvirex.android.ltty.ui.home.ui.MatchHomeFragmentTest;
import com.velvirex.android.ltty3.R;

import host.App;
import host.MainLooper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The e-sports team world ranking, opened by its route path (no screen of this copy opens
 * it), has a tab per game; the LOL tab lists the game's teams ranked from the first, with their
 * scores and rank changes, under the region choice (all regions at first; a picked region's teams alone).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class DiscoverActivityTest extends MatchRowCase {

    @Test
    public void theLolTabRanksTheGamesTeams() throws Exception {
        Activity main = MatchRow.mainScreen();
        ARouter.getInstance().build("/SCORE/DiscoverActivity").navigation(main);
        Activity page = MatchRow.start();
        List<String> tabs = App.texts(page.findViewById(R.id.e37));
        assertTrue(tabs.toString(), tabs.containsAll(List.of("DOTA2", "CS:GO", "英雄联盟", "王者荣耀")));
        androidx.viewpager.widget.ViewPager pager = page.findViewById(R.id.e3h);
        pager.setCurrentItem(tabs.indexOf("英雄联盟"));
        MainLooper.idleUntil(() -> MatchHomeFragmentTest.rows(pager).contains("星队"), 100);
        List<String> rows = MatchHomeFragmentTest.rows(pager);
        // the first three rank with medals (no number), each with its score and rank change
        assertEquals(",红龙战队,980,2,,蓝鲸战队,940,1,,星队,900,0", String.join(",", rows));
        assertTrue(App.texts(page.getWindow().getDecorView()).contains("全部赛区"));
        // the LOL page's region sheet lists the game's regions; the one picked heads the page
        View decor = page.getWindow().getDecorView();
        View lol = pager.getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            lol = MatchHomeFragmentTest.rows(pager.getChildAt(i)).contains("星队") ? pager.getChildAt(i) : lol;
        }
        MatchHomeFragmentTest.click(App.withText(lol, "全部赛区"));
        MainLooper.idleUntil(() -> MatchHomeFragmentTest.rows(decor).contains("LCK"), 100);
        assertTrue(MatchHomeFragmentTest.rows(decor).toString(), MatchHomeFragmentTest.rows(decor).containsAll(List.of("全部赛区", "LPL", "LCK")));
        MatchHomeFragmentTest.click(App.withText(decor, "LPL"));
        assertTrue(App.texts(lol).contains("LPL"));
        final View picked = lol;
        MainLooper.idleUntil(() -> !MatchHomeFragmentTest.rows(picked).contains("蓝鲸战队"), 100);
        assertEquals(",红龙战队,980,2,,星队,900,0", String.join(",", MatchHomeFragmentTest.rows(lol)));
    }
}
