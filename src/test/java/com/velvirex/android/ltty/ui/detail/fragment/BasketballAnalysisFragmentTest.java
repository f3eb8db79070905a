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
 * The analysis tab of a basketball match shows both teams' standings (conference rank, won-lost, win rate),
 * their meetings and each team's own recent matches, their average points per quarter and handicap record (让分盘路).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class BasketballAnalysisFragmentTest extends MatchRowCase {

    @Test
    public void theAnalysisTabShowsBothTeamsStandings() throws Exception {
        View tab = MatchRow.openTab(2001, 2, "分析");
        String shown = MatchRow.textsOnceShowing(tab, "东部2,-,40-20,66.7%,-,-,-,西部3,-,38-22,63.3%");
        assertTrue(shown, shown.contains("东部2,-,40-20,66.7%,-,-,-,西部3,-,38-22,63.3%"));
        String more = MatchRow.textsOnceShowing(tab, "均得104.5");
        assertTrue("the teams' quarter scores: " + more, more.contains("均得107.0"));
        assertTrue("让分盘路", MatchRow.textsOnceShowing(tab, "盘路").contains("盘路,全部,6赢    4输,60%\n赢盘率,5赢    5输,50%\n赢盘率,7赢    3输,70%\n赢盘率,4赢    6输,40%\n赢盘率"));
        assertTrue("the meetings and each team's recent form", MatchRow.textsOnceShowing(tab, "东队,西队,101-96,50-48", "北队,西队,112-97").contains("南队,东队,99-108"));
    }
}
