/*
 * Holds a private static array of five device model identifiers.
 */
package com.velvirex.android.common.utils;

/**
 * Des: 设备适配
 */

public class DeviceCompatibleUtil {

    private static String[] compatibleModels = {
            "AL10",
            "PBEM00",
            "X21A",
            "AL00",
            "GM1900"
    };

}
