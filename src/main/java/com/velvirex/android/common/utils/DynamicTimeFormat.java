package com.velvirex.android.common.utils;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The refresh header's "last updated" time. The text given holds one %s, replaced by the time in
 * a form that depends on how long ago it was: "HH:mm" today, "M-d HH:mm" earlier this year and
 * "yyyy-M-d HH:mm" before that.
 */
public class DynamicTimeFormat extends SimpleDateFormat {

    private static final Locale LOCALE = Locale.CHINA;

    private final String mFormat;

    public DynamicTimeFormat(String format) {
        super("yyyy-M-d HH:mm", LOCALE);
        mFormat = format == null || !format.contains("%s") ? "%s" : format;
    }

    @Override
    public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition fieldPosition) {
        Calendar now = Calendar.getInstance(LOCALE);
        Calendar then = Calendar.getInstance(LOCALE);
        then.setTime(date);
        String pattern;
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-M-d HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "M-d HH:mm";
        } else {
            pattern = "HH:mm";
        }
        String time = new SimpleDateFormat(pattern, LOCALE).format(date);
        return toAppendTo.append(String.format(LOCALE, mFormat, time));
    }
}
