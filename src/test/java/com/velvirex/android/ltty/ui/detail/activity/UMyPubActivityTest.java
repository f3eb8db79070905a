package com.velvirex.android.ltty.ui.detail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.velvirex.android.ltty.R;

import host.App;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A basketball match opened from its row shows its league, teams and score, its tabs, and on the live
 * tab the score of each quarter, the play-by-play and both teams' fouls and time-outs, both teams' line-ups, and
 * the companies' odds; a match yet to start 暂无数据 on its live tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class UMyPubActivityTest extends MatchRowCase {

    @Test
    public void aBasketballRowOpensItsMatchWithQuarterScores() throws Exception {
        Activity detail = MatchRow.open(2001, 2);
        MatchRow.waitFor(detail, "25");

        assertEquals("东城队", ((TextView) detail.findViewById(R.id.zm)).getText().toString());
        assertEquals("NBA", ((TextView) detail.findViewById(R.id.r0h)).getText().toString());
        assertEquals("88", ((TextView) detail.findViewById(R.id.r0t)).getText().toString());
        assertEquals("90", ((TextView) detail.findViewById(R.id.r0p)).getText().toString());
        List<String> tabs = App.texts(detail.findViewById(R.id.tab_layout));
        assertTrue(tabs.toString(), tabs.containsAll(List.of("赛况", "AI预测", "阵容", "指数", "分析")));
        List<String> live = App.texts(detail.findViewById(R.id.view_pager));
        assertTrue(live.toString(), String.join(",", live).contains("25,22,24,17,88"));
        assertTrue("the play-by-play, fouls and time-outs", MatchRow.textsOnceShowing(detail.findViewById(R.id.view_pager), "88-90,西队两分球命中", "3,4,2,1").contains("88-88,东队罚球命中"));
        assertTrue("the line-ups", MatchRow.textsOnceShowing(detail.findViewById(R.id.view_pager), "东控卫").contains("西中锋"));
        ((androidx.viewpager.widget.ViewPager) detail.findViewById(R.id.view_pager)).setCurrentItem(tabs.indexOf("指数"));
        assertTrue("the odds", MatchRow.textsOnceShowing(detail.findViewById(R.id.view_pager), "甲公司,-4.5,-5.5").contains("乙公司,2.05,1.75,2.20,1.66"));
        assertEquals("a match yet to start: no rows", "暂无数据", ((TextView) MatchRow.waitFor(MatchRow.open(2002, 2), "暂无数据").findViewById(R.id.t0v)).getText().toString());
        assertTrue("a finished match's quarters, not 加载失败", MatchRow.textsOnceShowing(MatchRow.openTab(2003, 2, "赛况"), "26,25,28,22,101").contains("26,25,28,22,101"));
    }
}
