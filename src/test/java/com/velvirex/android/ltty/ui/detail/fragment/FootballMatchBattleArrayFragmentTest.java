package com.velvirex.android.ltty.ui.detail.fragment;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.velvirex.android.ltty.ui.detail.activity.MatchRow;
import com.velvirex.android.ltty.ui.detail.activity.MatchRowCase;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The line-up tab of a football match (one with a line-up) shows both teams' players and shirt numbers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class FootballMatchBattleArrayFragmentTest extends MatchRowCase {

    @Test
    public void theLineupTabShowsBothTeamsPlayers() throws Exception {
        View tab = MatchRow.openTab(1001, 1, "阵容");
        String shown = MatchRow.textsOnceShowing(tab, "红门将,蓝门将,1,1,,,红前锋,蓝前锋,9,10");
        assertTrue(shown, shown.contains("红门将,蓝门将,1,1,,,红前锋,蓝前锋,9,10"));
    }
}
