/*
 * Small string and colour helpers: blanking null-like text, cutting text to a GBK byte budget,
 * replacing empty text with a resource string, and parsing colour strings with a fallback.
 */
package com.velvirex.android.ltty2.util;

import android.graphics.Color;
import android.text.TextUtils;

import com.velvirex.android.baselib.utils.ViewUtils;
import com.velvirex.android.ltty1.R;

import java.io.UnsupportedEncodingException;

public class Utils {

    /**
     * 清理null值
     * @param name null值
     * @return 返回处理好的字符串
     */
    public static String cleanNullString(String name) {
        // The literal text "null", in any case, is blanked as well as null and empty input.
        if ( TextUtils.isEmpty(name) || "null".equalsIgnoreCase(name)) {
            name = "";
        }

        return name;
    }

    /**
     * Cuts input so its GBK encoding fits in limit*2 bytes, trimming spaces at the end. Input must
     * not be null, because the StringBuilder constructor needs a value. Example: "中文中文中" with
     * limit 2 is first cut to 4 chars (8 GBK bytes), then to 4-(8-4+1)/2=2 chars, "中文". ASCII-only
     * text may keep up to limit*2 chars.
     */
    public static String truncateGbk(String input, int limit) {
        StringBuilder sb = new StringBuilder(input);
        int limitChars = limit * 2;
        int originalLength = input.length();
        if(originalLength > limitChars) {
            sb.setLength(limitChars);
            originalLength = limitChars;
        }
        int gbkLength = 0;
        try {
            String tempStr = sb.toString();
            gbkLength = tempStr.getBytes("GBK").length;
        } catch (UnsupportedEncodingException e) {
            // If GBK is unavailable, gbkLength stays 0 and only the char-count cut applies.
            e.printStackTrace();
        }
        if(gbkLength > limitChars) {
            // Each removed double-byte char frees 2 bytes, so the excess is halved and rounded up.
            // The recursion runs only while the result is still longer than limit chars.
            sb.setLength(originalLength - (gbkLength - limitChars + 1) / 2);
            if(sb.length() > limit) {
                String str = truncateGbk(sb.toString(), limit);
                sb.setLength(0);
                sb.append(str);
            }
        }
        return sb.toString().trim();
    }

    public static String defaultIfEmpty(String str) {
        return TextUtils.isEmpty(str) ? ViewUtils.INSTANCE.getString(R.string.xz) : str;
    }

    /**
     * @param colorStr 颜色字符串，如 "#FF0000" 或 "FF0000"
     * @param defaultColor 默认颜色
     */
    public static int parseColorOrDefault(String colorStr, int defaultColor) {
        try {
            if (colorStr == null) return defaultColor;
            // A '#' anywhere passes the string through unchanged; otherwise one is prefixed, so
            // "FF0000" becomes "#FF0000". A parse exception returns defaultColor.
            if (colorStr.indexOf('#') >= 0) return Color.parseColor(colorStr);
            return Color.parseColor("#" + colorStr);
        } catch (Exception ignored) {
            return defaultColor;
        }
    }
}
