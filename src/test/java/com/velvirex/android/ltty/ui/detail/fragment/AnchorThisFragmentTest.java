package com.velvirex.android.ltty.ui.detail.fragment;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.velvirex.android.ltty.ui.detail.activity.MatchRow;
import com.velvirex.android.ltty.ui.detail.activity.MatchRowCase;


import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 38: the live tab of a match lists the anchors streaming it and the other anchors on air.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class AnchorThisFragmentTest extends MatchRowCase {

    @Test
    public void theLiveTabListsTheMatchsAnchors() throws Exception {
        View tab = MatchRow.openTab(1001, 1, "直播");
        String shown = MatchRow.textsOnceShowing(tab, "主播甲");
        assertTrue(shown, shown.contains("主播甲"));
    }
}
