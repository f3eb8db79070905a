package com.velvirex.android.ltty.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 亚盘盘口转换: a handicap line given as a number ("-0.75") or as its two halves ("0.5/1") is
 * written the Chinese way, 平手, 平/半, 半球, 半/一, 一球 ... in quarter balls; a line the away side
 * receives gets "受". Text that is not a line passes unchanged, so converting twice is harmless.
 */
public class YPanTransformation {

    private static final String[] NAMES = {"平手", "平/半", "半球", "半/一", "一球", "一/球半", "球半", "球半/两",
            "两球", "两/两球半", "两球半", "两球半/三", "三球", "三/三球半", "三球半", "三球半/四", "四球",
            "四/四球半", "四球半", "四球半/五", "五球"};

    /**
     * The line as a number: "0.5/1" is the mean of its halves, 0.75. Null when it is not a line.
     */
    private static BigDecimal parse(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        String v = value.trim();
        try {
            int slash = v.indexOf('/');
            if (slash > 0) {
                BigDecimal a = new BigDecimal(v.substring(0, slash).trim());
                BigDecimal b = new BigDecimal(v.substring(slash + 1).trim());
                if (v.startsWith("-") && b.signum() > 0) {
                    b = b.negate();
                }
                return a.add(b).divide(BigDecimal.valueOf(2));
            }
            return new BigDecimal(v);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * 盘口名称: for example "-0.75" becomes "受半/一", "0.5/1" becomes "半/一", "0" becomes "平手".
     * A line that is not a whole number of quarters, or is past five balls, passes unchanged.
     */
    public static String transform(String value) {
        BigDecimal line = parse(value);
        if (line == null) {
            return value;
        }
        BigDecimal quarters = line.abs().multiply(BigDecimal.valueOf(4));
        if (quarters.stripTrailingZeros().scale() > 0 || quarters.intValue() >= NAMES.length) {
            return value;
        }
        String name = NAMES[quarters.intValue()];
        return line.signum() < 0 ? "受" + name : name;
    }

    /**
     * 主队让球: the line is the host's (it gives the handicap) unless it is negative.
     */
    public static boolean isHostSide(String value) {
        BigDecimal line = parse(value);
        return line == null || line.signum() >= 0;
    }

    /**
     * A number without its sign and trailing zeros ("-0.50" shows "0.5"); other text passes
     * unchanged.
     */
    public static String format(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        try {
            return new BigDecimal(value.trim()).abs().stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return value;
        }
    }
}
