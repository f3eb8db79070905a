/*
 * Builds one row of LiveActivitiesTopAdapter inside a bare Activity and checks that the bound row
 * holds the views R.id.eoq and R.id.lb; no server is used.
 */
package com.velvirex.android.main.ui.adapter;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;


import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.data.live.data.entity.LiveActivities;
import com.velvirex.android.main.R;

import java.util.ArrayList;
import java.util.List;

import host.Rows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The live activities' entrances: a row is built and bound, with its entrance image and the view
 * it reports taps on.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveActivitiesAdapterTest {

    @Test
    public void aRowShowsTheEntranceImage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<LiveActivities> data = new ArrayList<>();
        // A default-built LiveActivities, so binding has to cope with fields left unset.
        data.add(new LiveActivities());
        LiveActivitiesTopAdapter adapter = new LiveActivitiesTopAdapter();
        adapter.setNewData(data);

        // Position 0 is the one item that setNewData gave the adapter.
        BaseViewHolder row = Rows.bound(activity, adapter, 0);
        assertNotNull(row.getView(R.id.eoq));
        assertNotNull(row.getView(R.id.lb));
    }
}
