/*
 * Runs DiffUtil over a one-item old list and a one-item new list that hold the same football
 * match, with status 1 before and status 2 after. It records which positions the dispatched update
 * reports as changed.
 */
package com.velvirex.android.ltty.ui.p.ui.hotmatch;

import static com.velvirex.android.ltty.ui.p.ui.hotmatch.ScoreHotMatchAdapterTest.match;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvirex.android.ltty.data.HotMatchScoreBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A refresh of the hot list rebinds the rows whose shown content changed.
 */
@RunWith(RobolectricTestRunner.class)
public class HotMatchDiffCallbackTest {

    @Test
    public void aMatchThatKicksOffIsRebound() {
        List<MultiItemEntity> old = new ArrayList<>();
        old.add(new HotMatchScoreBean(match("{\"matchId\":1,\"sportType\":1,\"status\":1}")));
        List<HotMatchScoreBean> fresh = new ArrayList<>();
        fresh.add(new HotMatchScoreBean(match("{\"matchId\":1,\"sportType\":1,\"status\":2}")));
        List<Integer> changed = new ArrayList<>();
        // The callback takes the old list as MultiItemEntity rows and the new one as
        // HotMatchScoreBean rows, and dispatchUpdatesTo replays the computed result into the
        // listener below.
        DiffUtil.calculateDiff(new HotMatchDiffCallback(old, fresh)).dispatchUpdatesTo(new ListUpdateCallback() {
            @Override
            public void onInserted(int position, int count) {
            }

            @Override
            public void onRemoved(int position, int count) {
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
            }

            // Only changes are recorded: if the match were treated as a different item, DiffUtil
            // would report a removal and an insertion, the list would stay empty and the assertion
            // would fail.
            @Override
            public void onChanged(int position, int count, Object payload) {
                changed.add(position);
            }
        });

        assertEquals(List.of(0), changed);
    }
}
