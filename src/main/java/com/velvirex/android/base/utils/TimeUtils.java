package com.velvirex.android.base.utils;

import java.util.Date;

/**
 * 列表时间显示
 */
public class TimeUtils {

    /**
     * The day as yyyy-MM-dd; a missing date (an unparsable server time) shows as "".
     */
    public static String formatDate(Date date) {
        return date == null ? "" : com.velvirex.android.baselib.utils.TimeUtils.formatDate(date);
    }
}
