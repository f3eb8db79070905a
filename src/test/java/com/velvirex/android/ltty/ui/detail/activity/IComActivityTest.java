package com.velvirex.android.ltty.ui.detail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velvirex.android.baselib.api.entity.TennisMatchStatisticsUD;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.detail.adapter.TennisMatchStatisticsAdapter;

import host.App;
import host.MainLooper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A tennis match opened from its row shows its league, players and score, its 赛况 tab the games of each
 * set and the sets' scores, and its statistics tab the server's figures of the first set (drawn as bars, so read
 * from the rows the list shows).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class IComActivityTest extends MatchRowCase {

    @Test
    public void aTennisRowOpensItsMatchAndItsSetStatistics() throws Exception {
        Activity detail = MatchRow.open(5001, 5);
        MatchRow.waitFor(detail, "统计");
        assertTrue(MatchRow.textsOnceShowing(detail.findViewById(R.id.view_pager), "第二盘").contains("选手,1,2,盘分,李选手,6,1,1,王选手,4,1,0,第一盘,5-4,李选手,6-4,李选手,第二盘,1-0,李选手,1-1,王选手"));
        assertEquals("李选手", ((TextView) detail.findViewById(R.id.zm)).getText().toString());
        assertEquals("WTA", ((TextView) detail.findViewById(R.id.r0h)).getText().toString());
        assertEquals("1", ((TextView) detail.findViewById(R.id.r0t)).getText().toString());

        ViewPager pager = detail.findViewById(R.id.view_pager);
        pager.setCurrentItem(App.texts(detail.findViewById(R.id.tab_layout)).indexOf("统计"));
        RecyclerView rows = detail.findViewById(R.id.t1r);
        TennisMatchStatisticsAdapter adapter = (TennisMatchStatisticsAdapter) rows.getAdapter();
        MainLooper.idleUntil(() -> !adapter.getData().isEmpty(), 100);
        TennisMatchStatisticsUD ace = adapter.getData().get(0);
        assertEquals("ACE- 直接得分", ace.getName());
        assertEquals(4, ace.getLeft());
        assertEquals(2, ace.getRight());
    }
}
