/*
 * Binds one hot-list row first to a playing basketball match whose ods key _121 holds 2.0, then to
 * the same match with 2.5. It checks that the odds text turns green.
 */
package com.velvirex.android.ltty.ui.p.ui.basketball;

import static com.velvirex.android.ltty.ui.p.ui.hotmatch.ScoreHotMatchAdapterTest.bind;
import static com.velvirex.android.ltty.ui.p.ui.hotmatch.ScoreHotMatchAdapterTest.match;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.data.HotMatchScoreBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A change of a match's odds is highlighted in the list row in the colour of its direction.
 */
@RunWith(RobolectricTestRunner.class)
public class BasketBallOdsManagerTest {

    @Test
    public void aRisingLineIsHighlightedInOpaqueGreen() {
        List<MultiItemEntity> rows = new ArrayList<>();
        rows.add(new HotMatchScoreBean(playing("2.0")));
        rows.add(new HotMatchScoreBean(playing("2.5")));
        // Both rows share matchId 1 and differ only in the line, 2.0 then 2.5, so the second bind
        // is the same match after its line rose.
        TextView odds = bind(rows, 0, 1).getView(R.id.t2l);

        // The top byte 0xFF is full alpha in Android's ARGB colour ints, so the colour must also
        // be opaque.
        assertEquals(0xFF16A854, odds.getCurrentTextColor());
    }

    private static MatchScheduleListItemBean playing(String line) {
        return match("{\"matchId\":1,\"sportType\":2,\"status\":2,\"playing\":true,"
                + "\"ods\":{\"_121\":{\"active\":\"1\",\"ovalue\":\"" + line + "\"}}}");
    }
}
