/*
 * Holds the intent extra keys used to pass a web page URL, its title and a start flag.
 */
package com.velvirex.android1.app.constant;

public class ExtraCons {
    public static final String KEY_H5_URL = "KEY_H5_URL";//webView加载的url
    public static final String KEY_H5_TITLE = "KEY_H5_TITLE";//webView加载的title
    public static final String KEY_START_H5 = "KEY_START_H5";
}
