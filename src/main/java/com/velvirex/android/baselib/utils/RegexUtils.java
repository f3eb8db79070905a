package com.velvirex.android.baselib.utils;

import java.util.regex.Pattern;

/**
 * 实名校验
 */
public class RegexUtils {

    /** 18 digits (the last may be X): six of region, eight of birth date, four of sequence and check. */
    private static final Pattern ID_CARD = Pattern.compile("^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]$");
    /** Two to fifteen Chinese characters, with the middle dot of transliterated names. */
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*$");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECKS = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * An 18-digit resident id whose last character matches its check digit.
     */
    public static boolean isIdCard(CharSequence text) {
        if (text == null) return false;
        String id = text.toString().trim();
        if (!ID_CARD.matcher(id).matches()) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == ID_CHECKS[sum % 11];
    }

    public static boolean isValidName(CharSequence text) {
        if (text == null) return false;
        String name = text.toString().trim();
        return name.length() >= 2 && name.length() <= 15 && NAME.matcher(name).matches();
    }
}
