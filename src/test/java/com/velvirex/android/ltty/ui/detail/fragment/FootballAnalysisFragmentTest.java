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
 * Job 33: the analysis tab of a football match shows both teams' league standings (rank, won/drawn/lost, points),
 * their meetings and each team's own recent matches, their goals per match (专业面) and their recent form (对比面).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class FootballAnalysisFragmentTest extends MatchRowCase {

    @Test
    public void theAnalysisTabShowsBothTeamsStandings() throws Exception {
        View tab = MatchRow.openTab(1001, 1, "分析");
        String shown = MatchRow.textsOnceShowing(tab, "英超1,,13,10/2/1,");
        assertTrue(shown, shown.contains("英超1,,13,10/2/1,"));
        assertTrue(shown, shown.contains(",32,英超4,,13,7/3/3,"));
        String more = MatchRow.textsOnceShowing(tab, "场均进球");
        assertTrue("the 专业面 and 对比面 sections: " + more, more.contains("场均失球") && more.contains("3连胜"));
        assertTrue("the meetings and each team's recent form", MatchRow.textsOnceShowing(tab, "红队,2-1,1-0,蓝队", "蓝队,0-2,0-1,白队").contains("红队,3-1,1-1,绿队"));
    }
}
