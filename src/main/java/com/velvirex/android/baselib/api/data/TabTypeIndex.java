/*
 * Holds one public int, originSource, which callers read and write directly.
 */
package com.velvirex.android.baselib.api.data;

public class TabTypeIndex {

    public int originSource;
}
