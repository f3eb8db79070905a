package com.velvirex.android.ltty4.utils;

/**
 * 判空工具
 */
public class EmptyUtils {

    /**
     * A null or zero-length text counts as empty; blanks do not.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
