package com.velvirex.android7.chartlib.view.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Formats numbers given as text for the chart labels.
 */
public class NumberFormatUtil {

    /**
     * A rate already given in percent, shown with at most one decimal and a "%" sign: "62.55"
     * gives "62.6%", "50" gives "50%". An empty or unparsable value gives "-".
     */
    public static String formatRate(String rate) {
        if (TextUtils.isEmpty(rate)) {
            return "-";
        }
        String value = rate.trim();
        if (value.endsWith("%")) {
            value = value.substring(0, value.length() - 1);
        }
        try {
            BigDecimal number = new BigDecimal(value).setScale(1, RoundingMode.HALF_UP).stripTrailingZeros();
            return number.toPlainString() + "%";
        } catch (NumberFormatException e) {
            return "-";
        }
    }
}
