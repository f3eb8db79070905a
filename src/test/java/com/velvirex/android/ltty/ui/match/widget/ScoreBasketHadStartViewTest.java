/*
 * Binds one basketball score row first to a match with status 2 and then to a match with status 1,
 * both carrying an active handicap line under the ods key _1. It then checks that the row shows
 * the second match's scores. The same holder serves both binds, so text left over from the first
 * bind would fail the assertions.
 */
package com.velvirex.android.ltty.ui.match.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;


import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.data.MatchScheduleScoreBean;
import com.velvirex.android.ltty.ui.p.ui.basketball.ScoreBasketballAdapter;

import java.util.ArrayList;
import java.util.List;

import host.Rows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A started basketball row of the score list shows the scores of the match it is bound to.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreBasketHadStartViewTest {

    @Test
    public void aRecycledRowShowsTheScoresOfAMatchWithAnOpenLineOutsideStatusesTwoToFour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<MultiItemEntity> rows = new ArrayList<>();
        rows.add(new MatchScheduleScoreBean(match(1, 2, 88, 90), 1, 2));
        rows.add(new MatchScheduleScoreBean(match(2, 1, 70, 65), 1, 2));
        // Positions 0 and then 1 are bound into one holder, so the assertions read what the second
        // bind left.
        BaseViewHolder row = Rows.bound(activity, new ScoreBasketballAdapter(0, rows), 0, 1);

        // 70 and 65 are the host and guest scores of the second match, not the 88 and 90 of the
        // first.
        assertEquals("70", ((TextView) row.getView(R.id.t6m)).getText().toString());
        assertEquals("65", ((TextView) row.getView(R.id.t65)).getText().toString());
    }

    private static MatchScheduleListItemBean match(int id, int status, int host, int guest) {
        // Gson fills only the fields in this JSON: every match gets the same team names and the
        // same active -2.5 line.
        return new Gson().fromJson("{\"matchId\":" + id + ",\"status\":" + status + ",\"hostTeamScore\":" + host
                + ",\"guestTeamScore\":" + guest + ",\"hostTeamName\":\"东城队\",\"guestTeamName\":\"西城队\","
                + "\"ods\":{\"_1\":{\"active\":\"1\",\"ovalue\":\"-2.5\",\"ovalue0Slash\":\"-2.5\"}}}", MatchScheduleListItemBean.class);
    }
}
