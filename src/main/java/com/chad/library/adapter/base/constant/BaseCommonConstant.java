package com.chad.library.adapter.base.constant;

import android.content.Intent;

/**
 * The app's own constants, kept in the adapter library's package. Their shipped values are hidden
 * and stay so: each field holds the plainest value its uses need, and nothing here is decoded.
 * <ul>
 * <li>extra keys, cache folder names and url prefixes: one value shared by every use (its own name);</li>
 * <li>intent action and categories: the platform's values that the intents built with them need;</li>
 * <li>proxy property keys: the JVM's proxy properties, read by the proxy check;</li>
 * <li>date patterns: a date-time and a date pattern;</li>
 * <li>hosts, urls, key pairs and display texts: empty (the server address is the stored setting).</li>
 * </ul>
 */
public class BaseCommonConstant {

    /** Key pairs by environment (InitDataManager): test, release, rc, other. */
    public static final String a = "";
    public static final String b = "";
    public static final String c = "";
    public static final String d = "";
    public static final String e = "";
    public static final String f = "";
    public static final String g = "";
    public static final String h = "";

    /** Cache folder of the OkHttp client. */
    public static final String i = "i";
    /** Cache folder of the platform HttpResponseCache. */
    public static final String j = "j";
    /** Date-time pattern. */
    public static final String k = "yyyy-MM-dd HH:mm:ss";
    /** Date pattern. */
    public static final String p = "yyyy-MM-dd";

    /** Proxy host and port properties, and the port used when none is set. */
    public static final String z = "http.proxyHost";
    public static final String A = "http.proxyPort";
    public static final String m2 = "-1";

    /** Launcher category and action of the intent that starts the app. */
    public static final String B = Intent.CATEGORY_LAUNCHER;
    public static final String C = Intent.ACTION_MAIN;
    /** Extra key of the bundle passed on from the splash screen. */
    public static final String D = "D";

    /** Extra key of the package name (DepretedAlertActivity). */
    public static final String u0 = "u0";
    /** Action that opens the download url. */
    public static final String v0 = Intent.ACTION_VIEW;
    /** Categories of the intent that opens an .apk link. */
    public static final String w0 = Intent.CATEGORY_DEFAULT;
    public static final String x0 = Intent.CATEGORY_BROWSABLE;

    /** Url prefixes that H5WebFragment opens outside, or loads itself. */
    public static final String h2 = "h2";
    public static final String j1 = "j1";
    public static final String k1 = "k1";

    /** Hosts by environment and the default static domain. */
    public static final String n1 = "";
    public static final String o1 = "";
    public static final String p1 = "";
    public static final String q1 = "";
    public static final String r1 = "";
    public static final String s1 = "";
    public static final String t1 = "";
    public static final String u1 = "";
    public static final String v1 = "";
    /** Path appended to a host. */
    public static final String l2 = "";

    /** Display texts: error messages, share title, like / share / top labels. */
    public static final String p2 = "";
    public static final String q2 = "";
    public static final String y2 = "";
    public static final String z2 = "";
    public static final String A2 = "";
    public static final String p3 = "";
    public static final String Y2 = "";
    public static final String E2 = "";
    public static final String E3 = "";
    public static final String F3 = "";
    public static final String G3 = "";
}
