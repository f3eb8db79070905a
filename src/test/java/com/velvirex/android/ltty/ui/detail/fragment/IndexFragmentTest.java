package com.velvirex.android.ltty.ui.detail.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.detail.activity.MatchRow;
import com.velvirex.android.ltty.ui.detail.activity.MatchRowCase;
import com.velvirex.android.ltty.ui.detail.activity.SBaseBSetActivity;
import com.velvirex.android.ltty.ui.home.ui.MatchHomeFragmentTest;

import host.App;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 31: the odds tab of a football match shows each company's opening and current handicap lines
 * (and the Euro and totals odds, of both companies) as the server has them; a tap on a company opens
 * its changes of the handicap line (SBaseBSetActivity).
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

        MatchHomeFragmentTest.click(App.withText(tab, "甲公司"));
        SBaseBSetActivity history = App.nextScreen(SBaseBSetActivity.class);
        String changes = MatchRow.textsOnceShowing(history.getWindow().getDecorView(), "平/半");
        assertTrue(changes, changes.contains("0.92,半球,0.94") && changes.contains("0.90,半球,0.96") && changes.contains("0.88,平/半,0.98"));
        assertFalse(changes, changes.contains("0.85"));
        // the kinds above the changes, each a tab that a tap selects
        View kinds = history.findViewById(R.id.ray);
        assertEquals(List.of("亚盘", "胜平负", "大小球", "角球"), App.texts(kinds));
        MatchHomeFragmentTest.click(App.withText(kinds, "胜平负"));
        assertTrue(App.withText(kinds, "胜平负").isSelected() && !App.withText(kinds, "亚盘").isSelected());
    }
}
