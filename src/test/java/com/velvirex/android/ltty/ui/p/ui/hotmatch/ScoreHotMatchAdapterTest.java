/*
 * Binds ScoreHotMatchAdapter rows built from JSON match beans and checks their odds views. Two
 * helpers here are shared with other tests: match parses a bean through Gson, and bind builds a
 * bare activity and binds one holder to several positions in turn. This lets a later bind be
 * checked for text left behind by an earlier one.
 */
package com.velvirex.android.ltty.ui.p.ui.hotmatch;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;


import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.data.HotMatchScoreBean;

import java.util.ArrayList;
import java.util.List;

import host.Rows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Rows of the hot match list (the search results): each shows the odds of the match it is bound to.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreHotMatchAdapterTest {

    @Test
    public void aPlayingBasketballMatchShowsItsOdds() {
        List<MultiItemEntity> rows = new ArrayList<>();
        rows.add(new HotMatchScoreBean(match("{\"matchId\":1,\"sportType\":2,\"status\":2,\"playing\":true,"
                + "\"ods\":{\"_121\":{\"active\":\"1\",\"ovalue\":\"2.5\"}}}")));
        BaseViewHolder row = bind(rows, 0);

        assertEquals(View.VISIBLE, row.getView(R.id.t2q).getVisibility());
        assertEquals("2.5", ((TextView) row.getView(R.id.t2l)).getText().toString());
    }

    @Test
    public void aRecycledFootballRowWithoutOddsShowsNoneOfThePreviousMatch() {
        List<MultiItemEntity> rows = new ArrayList<>();
        // The first match has an active 0.5 line under _1 and the second has none, so binding the
        // second after the first must clear t27 to empty text.
        rows.add(new HotMatchScoreBean(match("{\"matchId\":1,\"sportType\":1,\"status\":1,\"waiting\":true,\"adO\":{},"
                + "\"ods\":{\"_1\":{\"active\":\"1\",\"ovalue\":\"0.5\"}}}")));
        rows.add(new HotMatchScoreBean(match("{\"matchId\":2,\"sportType\":1,\"status\":1,\"waiting\":true,\"adO\":{}}")));
        BaseViewHolder row = bind(rows, 0, 1);

        assertEquals("", ((TextView) row.getView(R.id.t27)).getText().toString());
    }

    public static MatchScheduleListItemBean match(String json) {
        return new Gson().fromJson(json, MatchScheduleListItemBean.class);
    }

    /** A row of the list, bound to each of POSITIONS in turn, as a recycled row is. */
    public static BaseViewHolder bind(List<MultiItemEntity> rows, int... positions) {
        // Each call builds and sets up a fresh activity, so holders from separate calls never
        // share views.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return Rows.bound(activity, new ScoreHotMatchAdapter(activity, rows), positions);
    }
}
