/*
 * Picks an activity class from a numeric match type and starts it through
 * AppUtils.startActivityOfClass with the caller's context.
 */
package com.velvirex.android.ltty.ui.s;

import android.content.Context;

import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.ltty.ui.s.baseball.SettingsActivity;
import com.velvirex.android.ltty.ui.s.basketball.PHisActivity;
import com.velvirex.android.ltty.ui.s.football.LiveRoomActivity;
import com.velvirex.android.ltty.ui.s.football.PasswordResetActivity;
import com.velvirex.android.ltty.ui.s.tennis.LiveRActivity;
import com.velvirex.android.ltty3.ui.activity.SFootBTActivity;

public class ScoreUtils {

    public static void openScoreActivity(int matchType, Context context) {


        // LiveRoomActivity is the fallback, so any value not listed below, such as 0 or 4, still
        // opens that screen.
        Class<?> clazz = LiveRoomActivity.class;
        switch (matchType) {
            case -2:
                clazz = SFootBTActivity.class;
                break;
            case 1:
                clazz = LiveRoomActivity.class;
                break;

            case 2:
                clazz = PHisActivity.class;
                break;
            case 3:  //设置页
                clazz = SettingsActivity.class;
                break;



            case 5:  //网球
                clazz = LiveRActivity.class;
                break;
            case 10:
                clazz = PasswordResetActivity.class;
                break;
            // Values -2 and 101 through 104 all open SFootBTActivity.
            case 101:
            case 102:
            case 103:
            case 104:
                clazz = SFootBTActivity.class;
                break;

        }

        AppUtils.startActivityOfClass(context, clazz);

    }

}
