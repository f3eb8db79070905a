package com.velvirex.android.baselib.utils;

import android.text.TextUtils;

/**
 * 礼物图地址: a gift shows its animation when it has one, else its still image.
 */
public class GiftCompatUrl {

    public static String getCompatUrl(String animationUrl, String imgUrl) {
        return TextUtils.isEmpty(animationUrl) ? imgUrl : animationUrl;
    }

    public static String pickUrl(String animationUrl, String imgUrl) {
        return getCompatUrl(animationUrl, imgUrl);
    }
}
