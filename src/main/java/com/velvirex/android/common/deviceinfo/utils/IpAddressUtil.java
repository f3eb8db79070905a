/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.velvirex.android.common.deviceinfo.utils;

public class IpAddressUtil {
}
