/*
 * Empty class with no members or constants defined.
 */
package com.velvirex.android.ltty.component.constant;

public class MatchConstant {
}
