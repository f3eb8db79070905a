package com.velvirex.android.baselib.utils;

import android.graphics.Color;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 字符串转数字
 * Server fields arrive as text; these methods turn them into numbers without throwing. Text that
 * is empty or not a number gives 0 (or the default the caller passes).
 */
public class StringParser {

    private static String clean(CharSequence value) {
        return value == null ? "" : value.toString().trim();
    }

    // ---------------- int ----------------

    public static int toInt(String value) {
        return toInt(value, 0);
    }

    /**
     * Decimal text is cut to its whole part, so "2.0" gives 2.
     */
    public static int toInt(String value, int defaultValue) {
        String text = clean(value);
        if (text.isEmpty()) return defaultValue;
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(text);
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    public static int parseInt(String value) {
        return toInt(value, 0);
    }

    public static int parseInt(String value, int defaultValue) {
        return toInt(value, defaultValue);
    }

    public static int parseNumber(String value) {
        return toInt(value, 0);
    }

    /**
     * 字符数: a Chinese character counts two, any other character one.
     */
    public static int getCharCount(String value) {
        if (value == null) return 0;
        int count = 0;
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            count += (c >= 0x4E00 && c <= 0x9FA5) ? 2 : 1;
        }
        return count;
    }

    // ---------------- long ----------------

    public static long toLong(String value) {
        return toLong(value, 0L);
    }

    public static long toLong(String value, long defaultValue) {
        String text = clean(value);
        if (text.isEmpty()) return defaultValue;
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(text);
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    public static long parseLong(String value) {
        return toLong(value, 0L);
    }

    public static long parseLong(String value, long defaultValue) {
        return toLong(value, defaultValue);
    }

    // ---------------- float / double ----------------

    public static float toFloat(String value) {
        return toFloat(value, 0f);
    }

    public static float toFloat(String value, float defaultValue) {
        String text = clean(value);
        if (text.isEmpty()) return defaultValue;
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static float parseFloat(String value) {
        return toFloat(value, 0f);
    }

    public static float parseFloat(String value, float defaultValue) {
        return toFloat(value, defaultValue);
    }

    public static float toFloatOrZero(String value) {
        return toFloat(value, 0f);
    }

    public static double toDouble(String value) {
        return toDouble(value, 0d);
    }

    public static double toDouble(String value, double defaultValue) {
        String text = clean(value);
        if (text.isEmpty()) return defaultValue;
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static double parseDouble(String value) {
        return toDouble(value, 0d);
    }

    // ---------------- 显示文本 ----------------

    /**
     * A number without trailing zeros, at most two decimals: 37.50 gives "37.5", 3.0 gives "3";
     * null gives "".
     */
    public static String formatDecimal(Float value) {
        if (value == null) return "";
        return new BigDecimal(Float.toString(value)).setScale(2, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    /**
     * 数量文本: empty gives "0", a number is shown whole.
     */
    public static String formatCount(String value) {
        return String.valueOf(toLong(value, 0L));
    }

    public static String parse(String value) {
        return formatCount(value);
    }

    public static String toDisplayText(String value) {
        String text = clean(value);
        if (text.isEmpty()) return "0";
        try {
            return new BigDecimal(text).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return text;
        }
    }

    /**
     * 金额(分) to 元 with two decimals: "1234" gives "12.34".
     */
    public static String formatAmount(String value) {
        return divide(value, "100", 2);
    }

    public static String formatAmount(double value) {
        return formatAmount(String.valueOf(value));
    }

    /**
     * value / divisor rounded half-up to the scale; a zero or empty divisor gives "0".
     */
    public static String divide(String value, String divisor, int scale) {
        BigDecimal dividend = toBigDecimal(value);
        BigDecimal by = toBigDecimal(divisor);
        if (by.signum() == 0) return BigDecimal.ZERO.setScale(scale).toPlainString();
        return dividend.divide(by, scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static String add(String a, String b) {
        return toBigDecimal(a).add(toBigDecimal(b)).stripTrailingZeros().toPlainString();
    }

    private static BigDecimal toBigDecimal(String value) {
        String text = clean(value);
        if (text.isEmpty()) return BigDecimal.ZERO;
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * The text when it is a number, else the default.
     */
    public static String parseOrDefault(String value, String defaultValue) {
        String text = clean(value);
        if (text.isEmpty()) return defaultValue;
        try {
            new BigDecimal(text);
            return text;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 盘口值: a split line such as "0.5/1" is the mean of its two parts ("0.75"); a plain line is
     * returned as a number.
     */
    public static String parseValue(String value) {
        String text = clean(value);
        if (text.contains("/")) {
            // "-0.5/1" means -0.5 and -1: the sign belongs to the whole line.
            boolean negative = text.startsWith("-");
            String[] parts = (negative ? text.substring(1) : text).split("/");
            BigDecimal sum = BigDecimal.ZERO;
            for (String part : parts) {
                sum = sum.add(toBigDecimal(part).abs());
            }
            BigDecimal mean = sum.divide(new BigDecimal(parts.length), 4, RoundingMode.HALF_UP);
            return (negative ? mean.negate() : mean).stripTrailingZeros().toPlainString();
        }
        return toBigDecimal(text).stripTrailingZeros().toPlainString();
    }

    /**
     * 盘口取反: "-0.5" gives "0.5", "0.5" gives "-0.5"; "0" and empty text stay as they are.
     */
    public static String invertSign(String value) {
        String text = clean(value);
        if (text.isEmpty() || toBigDecimal(text.replace("/", "")).signum() == 0) return text;
        if (text.startsWith("-")) return text.substring(1);
        if (text.startsWith("+")) return "-" + text.substring(1);
        return "-" + text;
    }

    /**
     * "#RRGGBB" or "#AARRGGBB" to a colour; the default when the text is no colour.
     */
    public static int parseColor(String value, int defaultColor) {
        String text = clean(value);
        if (text.isEmpty()) return defaultColor;
        if (!text.startsWith("#")) text = "#" + text;
        try {
            return Color.parseColor(text);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    // ---------------- 加密 ----------------

    /**
     * 密码摘要: the lowercase hex MD5 of the text; empty text stays empty.
     */
    public static String encode(CharSequence value) {
        String text = value == null ? "" : value.toString();
        if (TextUtils.isEmpty(text)) return "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
