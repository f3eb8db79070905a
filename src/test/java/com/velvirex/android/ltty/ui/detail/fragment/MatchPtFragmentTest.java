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
 * The AI prediction tab of a football match shows the server's predicted analysis of that
 * match (one of the month's views).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class MatchPtFragmentTest extends MatchRowCase {

    @Test
    public void theAiTabShowsTheMatchsPrediction() throws Exception {
        View tab = MatchRow.openTab(1001, 1, "AI预测");
        String shown = MatchRow.textsOnceShowing(tab, "红队主场状态出色，预计小胜。");
        assertTrue(shown, shown.contains("红队主场状态出色，预计小胜。"));
    }
}
