/*
 * Holds a single public string value that stays null until a caller assigns it.
 */
package com.velvirex.android.baselib.data;

public class ConfigData {

    public String value;
}
