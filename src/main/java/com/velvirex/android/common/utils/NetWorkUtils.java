package com.velvirex.android.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velvirex.android.common.baseapp.AppContext;

/**
 * Network state from the ConnectivityManager: whether a network is connected and whether it is
 * Wi-Fi.
 */
public class NetWorkUtils {

    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /** A network is connected. */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    /** isNetworkAvailable for the application context. */
    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(AppContext.getContext());
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** isConnected for the application context. */
    public static boolean isConnected() {
        return isConnected(AppContext.getContext());
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** isNetworkConnected for the application context. */
    public static boolean isNetworkConnected() {
        return isNetworkConnected(AppContext.getContext());
    }

    /** The active network is Wi-Fi (connected or not). */
    public static boolean isWifi(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** isWifi for the application context. */
    public static boolean isWifi() {
        return isWifi(AppContext.getContext());
    }

    /** isWifiConnected for the application context. */
    public static boolean isWifiConnected() {
        return isWifiConnected(AppContext.getContext());
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
