/*
 * Declares an empty class with no members.
 */
package com.velvirex.android.common.utils;

public class ErrorCode {
}
