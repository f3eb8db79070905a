/*
 * Declares an empty utility class with no fields or methods.
 */
package com.velvirex.android8.util;

public class ChannelDataUtil {
}
