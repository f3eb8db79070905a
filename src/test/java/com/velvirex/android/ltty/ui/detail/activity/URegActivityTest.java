package com.velvirex.android.ltty.ui.detail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.velvirex.android.ltty.R;

import host.App;
import host.MainLooper;
import rxhttp.DefaultConfig;

import java.util.List;
import java.util.concurrent.locks.LockSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A football match opened from its row shows the teams, league, round, ranks and score of the server's match, its
 * tabs (推荐 too when the tips' count comes after the match), on the first tab (the live match) the match's phrases, and the
 * host's page opened from its logo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class URegActivityTest extends MatchRowCase {

    @Test
    public void aFootballRowOpensItsMatchWithTeamsScoreTabsAndPhrases() throws Exception {
        // the tips' count answered after the match (one of the two orders): the tabs are built again with 推荐
        DefaultConfig.addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith("/tips/1001")) {
                LockSupport.parkNanos(2_000_000_000L);
            }
            return chain.proceed(chain.request());
        });
        Activity detail = MatchRow.open(1001, 1);
        View root = MatchRow.waitFor(detail, "红队进球");
        MatchRow.textsOnceShowing(detail.findViewById(R.id.tab_layout), "推荐");

        assertEquals("红队足球俱乐部", ((TextView) detail.findViewById(R.id.zm)).getText().toString());
        assertEquals("蓝队足球俱乐部", ((TextView) detail.findViewById(R.id.r07)).getText().toString());
        assertEquals("1", ((TextView) detail.findViewById(R.id.r0t)).getText().toString());
        assertEquals("0", ((TextView) detail.findViewById(R.id.r0p)).getText().toString());
        assertTrue("league, round and ranks", App.texts(detail.getWindow().getDecorView()).containsAll(List.of("英超第17轮", "1", "4")));
        List<String> tabs = App.texts(detail.findViewById(R.id.tab_layout));
        assertTrue(tabs.toString(), tabs.containsAll(List.of("赛况", "AI预测", "阵容", "指数", "分析", "推荐")));
        assertNotNull("the live phrases", App.withText(root, "红队进球"));
        assertNotNull(App.withText(root, "蓝队获得角球"));
        detail.findViewById(R.id.r9n).performClick();
        View team = App.nextScreen().getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.withText(team, "Red") != null, 100);
        assertNotNull("the host's page", App.withText(team, "Red"));
    }

    @Test
    public void anotherMatchsGuestLogoOpensItsTeam() throws Exception {
        Activity detail = MatchRow.open(1003, 1);
        MatchRow.waitFor(detail, "黄队联合");
        detail.findViewById(R.id.r9r).performClick();
        assertNotNull("the guest's page", MatchRow.waitFor(App.nextScreen(), "Arsenal"));
    }
}
