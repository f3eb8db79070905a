package com.velvirex.android.ltty3.util;

import static org.junit.Assert.assertEquals;

import com.velvirex.android.baselib.data.AchieveEnum;
import com.velvirex.android.baselib.data.MatchEnum;
import com.velvirex.android.config.NoticeConfig;
import com.velvirex.android.ltty3.model.MatchAchieveData;
import com.velvirex.android.manager.MatchNoticeManager;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A LOL match's achievements: with only the first small dragon toggled on, the list holds the
 * small dragon, lit with its art when the match has it.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchUtilTest {

    @Test
    public void theSmallDragonToggleShowsTheSmallDragon() {
        NoticeConfig config = new NoticeConfig();
        config.setFirstSmallDragon(true);
        MatchNoticeManager.saveLolConfig(config, false);
        int smallDragon = AchieveEnum.FIRST_SMALL_DRAGON.code;
        List<MatchAchieveData> achieves = MatchUtil.buildAchieveList(MatchEnum.LOL.code,
                Collections.singletonList(smallDragon));
        assertEquals(1, achieves.size());
        assertEquals(smallDragon, achieves.get(0).achieveType);
        assertEquals(MatchUtil.getAchieveBigIcon(MatchEnum.LOL.code, smallDragon), achieves.get(0).icon);
    }
}
