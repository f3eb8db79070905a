/*
 * Applies one numeric setting to football (1), basketball (2), baseball (3) and tennis (5). For
 * each sport it updates the in-memory Constants value, saves the same value under a sport-specific
 * SpUtil key, and posts a MatchSettingEvent carrying that key and the sport type on the sport's
 * LiveEventBus channel.
 */
package com.velvirex.android.ltty.common.utils;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.ltty.common.event.MatchSettingEvent;
import com.velvirex.android.ltty.utils.Constants;

public class MatchHelper {

    public static void setLanguage(int languageId) {

        // One key variable is reused, so each event carries the key that was just written.
        String key;
        // The in-memory value is set before the event is posted, so a subscriber that reads it on
        // delivery sees the new value.
        Constants.ScoreSetConstant.Companion.setLayoutType(languageId);
        key = "f_language";
        SpUtil.putInt(key, languageId);
        LiveEventBus.get("key_setting_event_football")
                .post(new MatchSettingEvent(key, 1));

        Constants.ScoreBasketballSet.Companion.setPeriod(languageId);
        key ="b_language_basket";
        SpUtil.putInt(key, languageId);
        LiveEventBus.get("key_setting_event_basketball")
                .post(new MatchSettingEvent(key, 2));

        Constants.ScoreBaseballSet.Companion.setPeriod(languageId);
        key = "base_t_language_Base";
        SpUtil.putInt(key, languageId);
        LiveEventBus.get("key_setting_event_baseball").post(new MatchSettingEvent(key, 3));

        Constants.ScoreTennisballSet.Companion.setGamesPerSet(languageId);
        key = "t_language_tenis";
        SpUtil.putInt(key, languageId);
        LiveEventBus.get("key_setting_event_tennisball")
                .post(new MatchSettingEvent(key, 5));
    }

}
