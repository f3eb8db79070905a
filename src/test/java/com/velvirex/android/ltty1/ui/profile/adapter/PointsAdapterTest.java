/*
 * Builds a group header and a team row from JSON with Gson and tags them with item types 1 and 2.
 * It loads both into a PointsAdapter, binds each position through Rows.bound, and reads the texts
 * the views show.
 */
package com.velvirex.android.ltty1.ui.profile.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;


import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.velvirex.android.common.widget.MultTextView;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.profile.data.PointsBean;

import java.util.Arrays;

import host.Rows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The points table: a group header and a team row are built and bound, and show their group and
 * their wins/draws/losses and points.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsAdapterTest {

    @Test
    public void aGroupHeaderAndATeamRowShowTheirTexts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PointsBean header = new Gson().fromJson("{\"groupName\":\"A组\"}", PointsBean.class);
        // The item type is set by hand because the JSON carries none. The adapter's row kind
        // follows it: 1 for the header and 2 for a team.
        header.setItemType(1);
        PointsBean team = new Gson().fromJson("{\"rank\":1,\"teamName\":\"阿森纳\",\"winNum\":10,\"drawNum\":3,"
                + "\"loseNum\":2,\"score\":33,\"isNormal\":true}", PointsBean.class);
        team.setItemType(2);
        PointsAdapter adapter = new PointsAdapter();
        adapter.setNewData(Arrays.asList(header, team));

        BaseViewHolder headerRow = Rows.bound(activity, adapter, 0);
        // The group name is shown wrapped in parentheses, so "A组" becomes "(A组)".
        assertEquals("(A组)", ((TextView) headerRow.getView(R.id.ps)).getText().toString());
        BaseViewHolder teamRow = Rows.bound(activity, adapter, 1);
        assertEquals("阿森纳", ((TextView) teamRow.getView(R.id.r5j)).getText().toString());
        MultTextView<?> stats = teamRow.getView(R.id.r5b);
        // The stats view's first child joins wins, draws and losses with slashes: 10, 3 and 2 give
        // "10/3/2". Its second child shows the score, 33.
        assertEquals("10/3/2", ((TextView) stats.getChildAt(0)).getText().toString());
        assertEquals("33", ((TextView) stats.getChildAt(1)).getText().toString());
    }
}
