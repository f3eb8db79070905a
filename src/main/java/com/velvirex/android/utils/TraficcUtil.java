package com.velvirex.android.utils;

import android.content.Context;
import android.net.TrafficStats;

/**
 * 流量统计
 */
public class TraficcUtil {

    /**
     * Bytes this app has received since boot; 0 when the device does not count them.
     */
    public static long getTotalBytes(Context context) {
        long bytes = TrafficStats.getUidRxBytes(context.getApplicationInfo().uid);
        return bytes == TrafficStats.UNSUPPORTED ? 0 : bytes;
    }
}
