/*
 * Empty final class with no members, holding no intent constants.
 */
package com.velvirex.android.ltty.component.constant;

public final class IntentConstant {
}
