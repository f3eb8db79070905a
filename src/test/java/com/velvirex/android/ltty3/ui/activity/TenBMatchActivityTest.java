package com.velvirex.android.ltty3.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.velvirex.android.baselib.constant.RouterIntent;
import com.velvirex.android.baselib.data.MatchEnum;
import com.velvirex.android.ltty.ui.detail.activity.MatchRow;
import com.velvirex.android.ltty.ui.detail.activity.MatchRowCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A DOTA match opened as its 电竞 row opens it shows its teams and tabs; the first
 * battle's 赛况 (team statistics, each team's result and totals over its players, the bans and picks,
 * the gold and experience lead by minute), each team's 阵容, and the players by position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class TenBMatchActivityTest extends MatchRowCase {

    @Test
    public void aDotaRowOpensItsBattleLineupsAndPlayersByPosition() throws Exception {
        Activity main = MatchRow.mainScreen();
        RouterIntent.startMatchDetail(main, MatchEnum.DOTA.code, "6004", "", false);
        Activity detail = MatchRow.start();
        assertEquals(TenBMatchActivity.class, detail.getClass());
        View root = detail.getWindow().getDecorView();
        MatchRow.textsOnceShowing(root, "盾队阵容");
        MatchRow.textsOnceShowing(root, "1 : 1  进行中");
        MatchRow.textsOnceShowing(root, "20'");
        String shown = MatchRow.textsOnceShowing(root, "盾三", "击杀,21,9,推塔,8,3,胜,21/6/24,33500,刀一,12/2/9,21000,刀二,9/4/15,12500,负,9/21/6,17800,盾一",
                "斧王,选择,10',1200,800,20',-300,150", "刀一,斧王,幽鬼,65%,10.5,,,刀二,冰女,屠夫,55%,6.0,盾队阵容");
        assertTrue(shown, shown.startsWith("TI,刀队,盾队,1 : 1  进行中,赛况,聊天,直播,阵容,选手,指数,数据,联赛"));
        assertTrue(shown, shown.contains("击杀,21,9,推塔,8,3,胜,21/6/24,33500,刀一,12/2/9,21000,刀二,9/4/15,12500,负,9/21/6,17800,盾一"));
        assertTrue(shown, shown.contains("斧王,选择,10',1200,800,20',-300,150"));
        assertTrue(shown, shown.contains("刀队阵容,数据") && shown.contains("刀一,斧王,幽鬼,65%,10.5,,,刀二,冰女,屠夫,55%,6.0,盾队阵容"));
        assertTrue(shown, shown.contains("一号位,刀一,盾一,二号位,,,三号位,,盾三"));
    }
}
