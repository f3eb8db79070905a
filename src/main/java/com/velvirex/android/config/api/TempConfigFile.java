/*
 * A SharedPUtil subclass whose only constructor is private.
 */
package com.velvirex.android.config.api;

/**
 * 临时配置文件
 */
public class TempConfigFile extends SharedPUtil {

    private TempConfigFile() {
    }
}
