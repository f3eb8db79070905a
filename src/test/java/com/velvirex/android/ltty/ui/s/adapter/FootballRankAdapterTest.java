package com.velvirex.android.ltty.ui.s.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;


import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvirex.android.baselib.api.data.FootBallRankBean;
import com.velvirex.android.ltty.R;

import java.util.List;

import host.Rows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The football points table's rank marker: a row view that showed a row of places 4 to 6 and is
 * scrolled back to the top three takes the top three's colour (#2f84ff), not the lighter blue of places 4 to 6.
 */
@RunWith(RobolectricTestRunner.class)
public class FootballRankAdapterTest {

    @Test
    public void aRowViewReusedForTheTopThreeTakesTheirMarkerColour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<FootBallRankBean.ListDTO.StatDTO> rows = new Gson().fromJson(
                "[{\"rank\":\"1\",\"teamName\":\"阿森纳\"},{\"rank\":\"2\",\"teamName\":\"曼城\"},{\"rank\":\"3\",\"teamName\":\"利物浦\"},"
                        + "{\"rank\":\"4\",\"teamName\":\"切尔西\"},{\"rank\":\"5\",\"teamName\":\"热刺\"},{\"rank\":\"6\",\"teamName\":\"曼联\"}]",
                new TypeToken<List<FootBallRankBean.ListDTO.StatDTO>>() { }.getType());
        FootballRankAdapter adapter = new FootballRankAdapter(rows);

        BaseViewHolder reused = Rows.bound(activity, adapter, 4);
        assertEquals(Color.parseColor("#679dff"), ((ColorDrawable) reused.getView(R.id.ttm).getBackground()).getColor());
        adapter.bindViewHolder(reused, 0);
        assertEquals(Color.parseColor("#2f84ff"), ((ColorDrawable) reused.getView(R.id.ttm).getBackground()).getColor());
    }
}
