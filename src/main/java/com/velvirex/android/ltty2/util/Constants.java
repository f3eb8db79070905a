/*
 * Holds a nested ViewType class; neither class declares any members.
 */
package com.velvirex.android.ltty2.util;

public class Constants {

    public static final class ViewType {
    }


}
