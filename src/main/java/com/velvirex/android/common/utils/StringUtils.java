package com.velvirex.android.common.utils;

import android.text.TextUtils;

import com.velvirex.android.baselib.utils.StringParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * Text helpers of the wallet, ranking and account screens: amounts with at most two decimals,
 * counts in 万, masked phone numbers, accounts, card numbers and names, and null-safe checks.
 * Number parsing goes through StringParser.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** Null, empty, blank or the text "null". */
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.trim().isEmpty() || "null".equalsIgnoreCase(text.trim());
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    public static boolean equals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static String join(String separator, List<String> parts) {
        return parts == null ? "" : TextUtils.join(separator, parts);
    }

    public static int toInt(String value) {
        return StringParser.toInt(value);
    }

    public static long toLong(String value) {
        return StringParser.toLong(value);
    }

    public static int parseNum(String value) {
        return StringParser.toInt(value);
    }

    public static int parseNumber(String value) {
        return StringParser.parseNumber(value);
    }

    /**
     * A number with at most two decimals and no trailing zeros, e.g. "12.50" gives "12.5" and
     * "3.456" gives "3.46"; text that is not a number comes back as it is ("" for null).
     */
    public static String formatAmount(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return "";
        }
        try {
            BigDecimal value = new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
            return value.toPlainString();
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    public static String formatMoney(String money) {
        return formatAmount(money);
    }

    public static String formatNumber(String number) {
        return formatAmount(number);
    }

    public static String toPriceString(String price) {
        return formatAmount(price);
    }

    /** A whole count, in 万 from 10000 on (see NumberFormat.formatLongCount). */
    public static String formatCount(String count) {
        return NumberFormat.formatLongCount(StringParser.toLong(count));
    }

    /** An amount in 万 from 10000 on, else with at most two decimals. */
    public static String abbreviateAmount(String amount) {
        double value = StringParser.toDouble(amount);
        if (value < 10000) {
            return formatAmount(amount);
        }
        return formatAmount(String.valueOf(value / 10000)) + "万";
    }

    /** A rank below 10 with a leading zero, e.g. "4" gives "04". */
    public static String formatRank(String rank) {
        return rank != null && rank.length() == 1 ? "0" + rank : nullToEmpty(rank);
    }

    /**
     * Replaces every character but the first keepStart and the last keepEnd with the mask; text
     * too short to hide anything comes back as it is.
     */
    public static String mask(String text, String mask, int keepStart, int keepEnd) {
        if (text == null || text.length() <= keepStart + keepEnd) {
            return nullToEmpty(text);
        }
        StringBuilder sb = new StringBuilder(text.substring(0, keepStart));
        for (int i = keepStart; i < text.length() - keepEnd; i++) {
            sb.append(mask);
        }
        return sb.append(text.substring(text.length() - keepEnd)).toString();
    }

    /** A phone number with its middle four digits hidden, e.g. 138****5678. */
    public static String maskPhone(String phone) {
        return mask(phone, "*", 3, 4);
    }

    public static String formatPhone(String phone) {
        return maskPhone(phone);
    }

    /** An account with all but its first three and last four characters hidden. */
    public static String maskAccount(String account) {
        return mask(account, "*", 3, 4);
    }

    public static String formatAccount(String account) {
        return maskAccount(account);
    }

    /** A name with all but its first character hidden, e.g. 张** . */
    public static String formatName(String name) {
        return mask(name, "*", 1, 0);
    }

    /**
     * A card number split into groups of groupSize; with hide on, all but the first keepStart and
     * last keepEnd digits are shown as '*'.
     */
    public static String formatCardNumber(String number, boolean hide, int keepStart, int keepEnd, int groupSize) {
        if (TextUtils.isEmpty(number)) {
            return "";
        }
        String digits = number.replace(" ", "");
        String shown = hide ? mask(digits, "*", keepStart, keepEnd) : digits;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < shown.length(); i++) {
            if (i > 0 && groupSize > 0 && i % groupSize == 0) {
                sb.append(' ');
            }
            sb.append(shown.charAt(i));
        }
        return sb.toString();
    }
}
