/*
 * Reads the device's active network from the system connectivity service and reduces it to a
 * connected flag or a short type name. Both public methods go through the private lookup. That
 * lookup yields null for a null context, a missing service or any exception, so callers then get
 * false and "none".
 */
package com.velvirex.android.ltty4.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具
 */
public class NetworkUtils {

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            // The application context is asked, so the lookup works the same whatever kind of
            // context the caller passes in.
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            // The failure is only printed; the method falls through to return null, which callers
            // read as no network.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * True when the system reports an active, connected network.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * "wifi", "mobile", "ethernet" or "other" for a connected network; "none" without one.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ethernet";
            // Any other connected type, such as a VPN or Bluetooth network, ends up as "other".
            default:
                return "other";
        }
    }
}
