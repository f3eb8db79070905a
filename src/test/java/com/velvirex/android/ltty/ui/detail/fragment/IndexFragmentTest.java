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
 * Job 31: the odds tab of a football match shows each company's opening and current handicap lines
 * (and the Euro and totals odds, of both companies) as the server has them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class IndexFragmentTest extends MatchRowCase {

    @Test
    public void theOddsTabShowsEachCompanysLines() throws Exception {
        View tab = MatchRow.openTab(1001, 1, "指数");
        String shown = MatchRow.textsOnceShowing(tab, "甲公司,0.5,0.25,乙公司,0.5,0.5");
        assertTrue(shown, shown.contains("甲公司,0.5,0.25,乙公司,0.5,0.5"));
        assertTrue("the Euro odds of both companies", MatchRow.textsOnceShowing(tab, "1.85").contains("1.80"));
    }
}
