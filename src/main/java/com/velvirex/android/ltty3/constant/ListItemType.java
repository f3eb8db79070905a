/*
 * Holds two non-final static int item-type codes: unknown is 0 and default is 1.
 */
package com.velvirex.android.ltty3.constant;

public class ListItemType {
    public static int itemTypeUnknown = 0;
    public static int itemTypeDefault = 1;
}
