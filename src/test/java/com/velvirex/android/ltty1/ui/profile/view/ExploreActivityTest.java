package com.velvirex.android.ltty1.ui.profile.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import host.App;
import host.MainLooper;
import host.StandInServer;
import rxhttp.DefaultConfig;

import java.util.concurrent.locks.LockSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The older club page (ExploreActivity) and player page (CirDetailActivity), started by their intents,
 * show the club with its rank, record and recent results, its squad (阵容) and its season's matches (赛程), a basketball club's (4001) squad, and the
 * player with his height, weight and nationality.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class ExploreActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /** The texts under VIEW, joined, once they hold PART. */
    private static String shownOnce(View view, String part) throws InterruptedException {
        MainLooper.idleUntil(() -> String.join(",", App.texts(view)).contains(part), 100);
        return String.join(",", App.texts(view));
    }

    @Test
    public void theClubAndPlayerPagesShowTheirClubAndPlayer() throws Exception {
        // the club's season answered after its basics, so the page builds its tabs before it knows the season
        DefaultConfig.addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith("/team/season")) {
                LockSupport.parkNanos(2_000_000_000L);
            }
            return chain.proceed(chain.request());
        });
        Activity main = App.mainScreen();
        main.startActivity(new Intent(main, ExploreActivity.class).putExtra("teamId", "3001").putExtra("type", 2));
        View page = App.nextScreen().getWindow().getDecorView();
        String club = shownOnce(page, "11胜3平2负");
        assertTrue(club, club.contains("阿森纳") && club.contains("胜胜平胜负"));
        String tabs = shownOnce(page, " 英超 第17轮");
        assertTrue("the squad and the season's matches: " + tabs, tabs.contains("加布里埃尔·热苏斯") && tabs.contains("VS"));
        main.startActivity(new Intent(main, ExploreActivity.class).putExtra("teamId", "4001").putExtra("type", 2));
        assertTrue("4001's squad", shownOnce(App.nextScreen().getWindow().getDecorView(), "安东尼·戴维斯").contains("勒布朗·詹姆斯"));

        CirDetailActivity.start(main, "5001", "萨卡");
        String player = shownOnce(App.nextScreen().getWindow().getDecorView(), "布卡约·萨卡");
        assertTrue(player, player.contains("178cm") && player.contains("72kg") && player.contains("英格兰"));
    }
}
