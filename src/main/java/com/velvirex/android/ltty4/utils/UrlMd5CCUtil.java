/*
 * Exposes a helper that returns an empty string whatever context, prefix or suffix it is given.
 */
package com.velvirex.android.ltty4.utils;

import android.content.Context;
import android.text.TextUtils;

public class UrlMd5CCUtil {

        public static String getUrlMd5(Context context, String pix, String sfx) {
            TextUtils.isEmpty(pix);
            return "";
        }
}
