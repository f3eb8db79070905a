package com.velvirex.android.ltty.ui.detail.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velvirex.android.baselib.api.data.PtMatchBean;
import com.velvirex.android.common.livedata.LiveDataResult;

import com.velvirex.android.ltty.ui.detail.activity.MatchRow;

import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The AI prediction's monthly quota (the program is started first, for the server's path
 * words): each new match viewed uses one view and the answer says how many are left; a match seen
 * before is free; with none left the answer is code 133000, which the prediction tab shows as its
 * quota panel.
 */
@RunWith(RobolectricTestRunner.class)
public class PtMatchVMTest {

    @Rule
    public final StandInServer server = new StandInServer();

    private static LiveDataResult<PtMatchBean> view(int matchId) throws InterruptedException {
        PtMatchVM vm = new PtMatchVM(RuntimeEnvironment.getApplication());
        vm.loadPtMatch(String.valueOf(matchId));
        MainLooper.idleUntil(() -> vm.matchDetail.getValue() != null, 60);
        return vm.matchDetail.getValue();
    }

    @Test
    public void eachNewMatchUsesOneViewUntilNoneAreLeft() throws Exception {
        MatchRow.mainScreen();
        assertEquals("1", view(1001).getData().getTimes());
        assertEquals("1", view(1001).getData().getTimes());
        assertEquals("0", view(1003).getData().getTimes());
        LiveDataResult<PtMatchBean> none = view(2001);
        assertFalse(none.isSuccessed());
        assertEquals(133000, none.getErrorCode());
        assertTrue(view(1003).isSuccessed());
    }
}
