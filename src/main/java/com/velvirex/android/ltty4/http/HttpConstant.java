/*
 * Holds a process-wide static switch between https and http, defaulting to https; getScheme turns
 * it into the scheme string.
 */
package com.velvirex.android.ltty4.http;

public class HttpConstant {

    private static boolean useHttps = true;

    public static String getScheme(){
       return isHttps() ? "https" : "http";
    }

    public static boolean isHttps() {
        return useHttps;
    }

    public static void setHttps(boolean useHttps) {
        HttpConstant.useHttps = useHttps;
    }
}
