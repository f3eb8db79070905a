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
 * A CS match opened as its 电竞 row opens it shows its teams and its own tabs, with the
 * first map's score, halves and players, the match log by round, the maps each team picked with
 * their scores, and each team's players.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class MatRActivityDialogTest extends MatchRowCase {

    @Test
    public void aCsRowOpensItsLogMapsAndPlayers() throws Exception {
        Activity main = MatchRow.mainScreen();
        RouterIntent.startMatchDetail(main, MatchEnum.CS.code, "6003", "", false);
        Activity detail = MatchRow.start();
        assertEquals(MatRActivityDialog.class, detail.getClass());
        MatchRow.textsOnceShowing(detail.getWindow().getDecorView(), "2 : 1  完场");
        String shown = MatchRow.textsOnceShowing(detail.getWindow().getDecorView(), "电一", "第28回合,雷队拿下第一张地图,20:41,第27回合,电队安放炸弹",
                "Mirage,雷队,16 : 12,Inferno,电队,10 : 16");
        assertTrue(shown, shown.startsWith("Major,雷队,电队,2 : 1  完场,赛况,聊天,直播,日志,地图,选手"));
        assertTrue(shown, shown.contains("第28回合,雷队拿下第一张地图,20:41,第27回合,电队安放炸弹"));
        assertTrue(shown, shown.contains("Mirage,雷队,16 : 12,Inferno,电队,10 : 16"));
        assertTrue(shown, shown.contains("雷一,24/15/6,88.2,1.32") && shown.contains("电一,18/20/4,71.5,0.95"));
        String map = MatchRow.textsOnceShowing(detail.getWindow().getDecorView(), "电二");
        assertTrue(map, map.contains("Mirage  雷队 16 : 12 电队,上半场 9 : 6\n下半场 7 : 6,雷队队员数据,,,,,雷二,22/13/5,85.0,1.25,电队队员数据"));
    }
}
