package com.velvirex.android.cast.util;

import android.content.Context;

import com.velvirex.android.common.utils.NetWorkUtils;

/**
 * Network checks of the casting module.
 */
public class NetUtil {

    /**
     * A network is connected; the same check as {@link NetWorkUtils#isNetworkAvailable(Context)}.
     */
    public static boolean isNetworkAvailable(Context context) {
        return NetWorkUtils.isNetworkAvailable(context);
    }
}
