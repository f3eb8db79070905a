/*
 * Formats a Date as a year-month-day string such as 2020-01-31.
 */
package com.velvirex.android8.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DataUtils {
    /**
     * 指定日期格式
     * @param date
     * @return
     */
    public static String formatDate(Date date) {
        //设置格式
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // A new formatter is built on each call and uses the default time zone, and a null date
        // throws.
        return sdf.format(date);
    }
}
