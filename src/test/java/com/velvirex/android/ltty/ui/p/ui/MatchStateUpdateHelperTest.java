/*
 * Builds a one-row adapter holding a status-1 match and asks MatchStateUpdateHelper to move row 0
 * to status 2. It checks that the list then starts with a going header counting one match,
 * followed by that same match.
 */
package com.velvirex.android.ltty.ui.p.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.ltty.data.MatchScheduleScoreBean;
import com.velvirex.android.ltty.data.MatchScoreRootBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A listed match that starts moves to the top of the list under a going header that counts it.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchStateUpdateHelperTest {

    @Test
    public void aStartedMatchMovesUnderAGoingHeaderThatCountsIt() {
        MatchScheduleListItemBean match = new MatchScheduleListItemBean();
        match.setStatus(1);
        List<MultiItemEntity> rows = new ArrayList<>();
        rows.add(new MatchScheduleScoreBean(match, 2, 1));
        // An anonymous adapter with an empty convert is enough: no row views are bound, and only
        // the adapter's items are read back.
        BaseQuickAdapter<MultiItemEntity, BaseViewHolder> adapter = new BaseQuickAdapter<MultiItemEntity, BaseViewHolder>(rows) {
            @Override
            protected void convert(BaseViewHolder helper, MultiItemEntity item, int position) {
            }
        };
        // With position 0 and new status 2, the header 进行中(1) is expected at index 0, which pushes
        // the match row to index 1.
        new MatchStateUpdateHelper(adapter).changeMatchStatus(0, 2);
        assertEquals("进行中(1)", ((MatchScoreRootBean) adapter.getItem(0)).value);
        // assertSame rather than equals: the moved row must still wrap the original bean object.
        assertSame(match, ((MatchScheduleScoreBean) adapter.getItem(1)).getMatch());
    }
}
