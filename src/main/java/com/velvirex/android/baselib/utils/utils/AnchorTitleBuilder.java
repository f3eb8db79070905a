/*
 * Builds TitleInfo headers for live-stream categories. The header text is the given title with a
 * 直播 suffix. The icon is chosen from a string type code, and unknown codes fall back to a default
 * drawable.
 */
package com.velvirex.android.baselib.utils.utils;

import androidx.annotation.DrawableRes;

import com.velvirex.android.baselib.R;
import com.velvirex.android.baselib.data.live.data.entity.TitleInfo;

public class AnchorTitleBuilder {
    public static TitleInfo buildTitleInfo(String title, String type) {
        // A null title becomes empty, so the header text is then just "直播" rather than "null直播".
        if (title == null) {
            title = "";
        }
        return new TitleInfo(title + "直播", getTitleIconRes(type), "");
    }

    public static TitleInfo buildBasketballTitleInfo() {
        return new TitleInfo("篮球直播", R.drawable.e6c, "");
    }

    @DrawableRes
    public static int getTitleIconRes(String type) {
        if ("1".equals(type)) {
            return R.drawable.e62;
        } else if ("2".equals(type)) {
            return R.drawable.e6c;
        } else if ("5".equals(type)) {
            return R.drawable.e6q;
        } else if ("3".equals(type)) {
            return R.drawable.e2b;
        } else if ("7".equals(type)) {
            return R.drawable.el8;
        } else if ("14".equals(type)) {
            return R.drawable.e5j;
        } else {
            return R.drawable.e6k;
        }
    }
}
