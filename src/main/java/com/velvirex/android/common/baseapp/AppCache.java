/*
 * Holds three private string defaults; with a private constructor and no accessors, they stay
 * internal.
 */
package com.velvirex.android.common.baseapp;

public class AppCache {
    private String defaultId = "10000";
    private String fallbackText = "\u950b";
    private String defaultImagePath = "Image/20160819/1471570856669.jpeg";

    private AppCache() {
    }

}
