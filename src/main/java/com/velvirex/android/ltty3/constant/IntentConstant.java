/*
 * Declares an empty class with no fields or methods.
 */
package com.velvirex.android.ltty3.constant;

public class IntentConstant {
}
