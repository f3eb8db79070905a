package com.velvirex.android.ltty.ui.p.vm;

import static org.junit.Assert.assertTrue;

import com.velvirex.android.baselib.data.response.HotMatchResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The hot list's schedule answer: an empty answer gives an empty hot list.
 */
@RunWith(RobolectricTestRunner.class)
public class HotMatchResponseFunctionTest {

    @Test
    public void anEmptyScheduleGivesAnEmptyHotList() throws Exception {
        HotMatchResponse response = new HotMatchResponseFunction().apply("");
        assertTrue(response.matches.isEmpty());
    }
}
