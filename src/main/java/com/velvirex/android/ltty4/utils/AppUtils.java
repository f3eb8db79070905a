/*
 * Gathers app and device details for request headers: the version name from the package manager,
 * the device model and the OS release string.
 */
package com.velvirex.android.ltty4.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.velvirex.android.ltty4.http.signature.encrypt.StringChartEncrypt;

import java.util.HashMap;
import java.util.Map;

public class AppUtils {

    /**
     * Builds a new mutable map on each call with exactly two entries, client-type and version.
     */
    public static Map<String, String> buildHeaders(Context context) {
        Map<String, String> header = new HashMap<>();
        header.put("client-type", "andorid-"+ StringChartEncrypt.chartKey2);
        header.put("version", getVersionName(context));
        return header;
    }

    public static String getVersionName(Context context) {
        // Stays empty when the package lookup fails, so the version header can be an empty string.
        String verName = "";

        try {
            context = context.getApplicationContext();
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            verName = pi.versionName;
            LogUtils.debug("本软件的版本名：" + verName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }



}
