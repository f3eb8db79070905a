package com.velvirex.android.baselib.utils;

/**
 * 分享文案: the same rules as com.velvirex.android.ltty1.utils.ShareTextUitl, under the names
 * the live-room and community callers use.
 */
public class ShareTextUitl {

    public static String getShareTitle(String title) {
        return com.velvirex.android.ltty1.utils.ShareTextUitl.truncateTitle(title);
    }

    public static String wrapQuotes(String content) {
        return com.velvirex.android.ltty1.utils.ShareTextUitl.quote(content);
    }
}
