/*
 * Formats the gap between a match start time and the current time as a status prefix followed by
 * hours and minutes.
 */
package com.velvirex.android.ltty.common.utils;

import com.velvirex.android.baselib.utils.StringParser;

public class IndexDateUtil {

    public static String formatMatchTime(long nowTime, String startTime) {
        //比赛时间-现在时间>0 直播中
        long startTimeL = StringParser.toLong(startTime) - nowTime;
        int hour;
        int minut;
        // Works on the absolute gap in whole seconds, for example a gap of 5,580,000 ms gives 5580
        // s, hour 1 and minute 33, so the result is "赛中1h33'".
        long diff = Math.abs(startTimeL) / 1000;
        hour = (int) (diff / 3600);
        minut = (int) (diff - hour * 3600) / 60;
        StringBuilder startPre = new StringBuilder();
        StringBuilder date = new StringBuilder();
        // Only the sign of the gap picks the prefix, and a zero hour or minute part is left out.
        startPre.append(startTimeL >= 0 ? "赛中" : "赛前");
        if (hour == 0) {
            date.append("");
        } else {
            date.append(Math.abs(hour)).append("h");
        }
        if (minut == 0) {
            startPre.append("");
        } else {
            date.append(Math.abs(minut)).append("\'");
        }


        return startPre.toString() + date.toString();
    }

    interface TimeType{
    }
}
