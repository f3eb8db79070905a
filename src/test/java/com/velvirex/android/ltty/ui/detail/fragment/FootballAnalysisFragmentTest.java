/*
 * Opens match 1001's 分析 tab and reads the tab's texts joined with commas. Each read waits until an
 * expected part appears, because the sections fill in as the app's answers arrive. The second test
 * finds the host's recent match against 绿队 inside the rfg view. It then compares the text colours
 * of the two team names in that row.
 */
package com.velvirex.android.ltty.ui.detail.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.detail.activity.MatchRow;
import com.velvirex.android.ltty.ui.detail.activity.MatchRowCase;


import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The analysis tab of a football match shows both teams' league standings (rank, won/drawn/lost, goals, points),
 * their meetings and each team's own recent matches (its own name dark, the opponent's grey), their goals per match and handicap trend (专业面) and their recent form (对比面).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class FootballAnalysisFragmentTest extends MatchRowCase {

    @Test
    public void theAnalysisTabShowsBothTeamsStandings() throws Exception {
        View tab = MatchRow.openTab(1001, 1, "分析");
        // The empty field between two commas is a view whose text is empty, which is why the
        // pattern reads "1,,13".
        String shown = MatchRow.textsOnceShowing(tab, "英超1,,13,10/2/1,");
        assertTrue(shown, shown.contains("英超1,,13,10/2/1,"));
        // This check uses the same snapshot as the line above, with no second wait.
        assertTrue(shown, shown.contains("10/2/1,28/9,32,英超4,,13,7/3/3,19/15,24"));
        String more = MatchRow.textsOnceShowing(tab, "场均进球");
        assertTrue("the 专业面 and 对比面 sections: " + more, more.contains("场均失球") && more.contains("3连胜"));
        // One TextView can hold two lines, so the joined text contains newlines, as in "60%\n赢盘率".
        // The four-space gaps are part of the shown text.
        assertTrue("盘路走势", MatchRow.textsOnceShowing(tab, "盘路走势").contains("盘路走势,近期走势,6赢    1走    3输,60%\n赢盘率,6大    0走    4小,60%\n胜率,3赢    2走    5输,30%\n赢盘率,4大    1走    5小,40%\n胜率"));
        assertTrue("the meetings and each team's recent form", MatchRow.textsOnceShowing(tab, "红队,2-1,1-0,蓝队", "蓝队,0-2,0-1,白队").contains("红队,3-1,1-1,绿队"));
    }

    @Test
    public void aRecentMatchGreysTheOpponentsName() throws Exception {
        View tab = MatchRow.openTab(1001, 1, "分析");
        View hostRecent = tab.findViewById(R.id.rfg);
        // The row's views are looked up only after the host's 3-1 match against 绿队 has appeared.
        MatchRow.textsOnceShowing(hostRecent, "红队,3-1,1-1,绿队");
        TextView opponent = (TextView) App.withText(hostRecent, "绿队");
        // The own-team name is the e9l view inside the same row that holds the opponent's name.
        TextView own = ((View) opponent.getParent()).findViewById(R.id.e9l);
        assertEquals("红队", own.getText().toString());
        // Colours are compared as the ARGB ints that getCurrentTextColor returns.
        assertEquals("红队 played as host: its name dark", 0xFF505B71, own.getCurrentTextColor());
        assertEquals("the opponent 绿队 grey", 0xFF74829B, opponent.getCurrentTextColor());
    }
}
