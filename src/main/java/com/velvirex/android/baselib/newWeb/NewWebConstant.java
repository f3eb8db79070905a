/*
 * Declares no members, so it provides no constants.
 */
package com.velvirex.android.baselib.newWeb;

public class NewWebConstant {
}
