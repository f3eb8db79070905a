package com.velvirex.android.ltty3.ui.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velvirex.android.baselib.data.MatchEnum;
import com.velvirex.android.ltty.ui.detail.activity.MatchRow;
import com.velvirex.android.ltty.ui.detail.activity.MatchRowCase;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * An e-sports player page, opened as a team page's member head opens it (game, player and
 * team ids), shows the player's name and position, team, KDA and record.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class BaBActivityTest extends MatchRowCase {

    @Test
    public void thePlayerPageShowsThePlayer() throws Exception {
        Activity main = MatchRow.mainScreen();
        BaBActivity.start(main, MatchEnum.LOL.code, "711", "71");
        Activity page = MatchRow.start();
        String shown = MatchRow.textsOnceShowing(page.getWindow().getDecorView(), "小火龙");
        assertTrue(shown, shown.contains("小火龙/上单") && shown.contains("红龙"));
        assertTrue(shown, shown.contains("KDA 5.2") && shown.contains("7胜  3负"));
        assertTrue(shown, shown.contains("4.1（0.0）,2.0（0.0）,6.3（0.0）"));
    }
}
