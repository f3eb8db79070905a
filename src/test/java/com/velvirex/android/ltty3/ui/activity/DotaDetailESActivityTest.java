package com.velvirex.android.ltty3.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velvirex.android.baselib.constant.RouterIntent;
import com.velvirex.android.baselib.data.MatchEnum;
import com.velvirex.android.ltty.ui.detail.activity.MatchRow;
import com.velvirex.android.ltty.ui.detail.activity.MatchRowCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A KOG match opened as its 电竞 row opens it shows its teams and its own tabs (no
 * line-up or players), and its 数据 tab the host's record and the two teams' meetings by league.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class DotaDetailESActivityTest extends MatchRowCase {

    @Test
    public void aKogRowOpensItsTabsAndTheTeamsMeetings() throws Exception {
        Activity main = MatchRow.mainScreen();
        RouterIntent.startMatchDetail(main, MatchEnum.KOG.code, "6005", "", false);
        Activity detail = MatchRow.start();
        assertEquals(DotaDetailESActivity.class, detail.getClass());
        MatchRow.textsOnceShowing(detail.getWindow().getDecorView(), "0 : 1  进行中");
        String shown = MatchRow.textsOnceShowing(detail.getWindow().getDecorView(), "KPL杯", "数据,花队,2,1,67%,18.5,",
                "KPL,BO5,花队,叶队,3,2,2026-11-20");
        assertTrue(shown, shown.startsWith("KPL,花队,叶队,0 : 1  进行中,赛况,聊天,直播,指数,数据,联赛,"));
        assertTrue(shown, shown.contains("数据,花队,2,1,67%,18.5,"));
        assertTrue(shown, shown.contains("KPL,BO5,花队,叶队,3,2,2026-11-20") && shown.contains("KPL杯,BO3,叶队,花队,2,0,2026-09-08"));
    }
}
