/*
 * Declares an empty class with no fields or methods.
 */
package com.velvirex.android.ltty.log;

public class PushLiveChatLogBean {
}
