package com.velvirex.android.ltty.ui.detail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.velvirex.android.ltty.R;

import host.App;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A baseball match opened from its row shows its teams, no score before the start, and its
 * anchors and odds tabs; a live one's odds tab shows each company's lines.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class LiveViNewActivityTest extends MatchRowCase {

    @Test
    public void aBaseballRowOpensItsMatch() throws Exception {
        Activity detail = MatchRow.open(3001, 3);
        MatchRow.waitFor(detail, "指数");
        List<String> texts = App.texts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("甲选手 --- 乙选手"));
        assertEquals(List.of("直播", "指数"), App.texts(detail.findViewById(R.id.tab_layout)));
    }

    @Test
    public void aLiveBaseballMatchShowsItsOdds() throws Exception {
        String odds = MatchRow.textsOnceShowing(MatchRow.openTab(4001, 3, "指数"), "甲公司,-1.5,-1.5,乙公司", "9.5");
        assertTrue(odds, odds.contains("甲公司,-1.5,-1.5,乙公司") && odds.contains("甲公司,1.75,2.05,1.45,2.70"));
    }
}
