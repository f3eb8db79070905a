/*
 * Behaves as RQIndexSubStrategy except that getColumnCount returns three.
 */
package com.velvirex.android.ltty.ui.detail.fragment;

public class DXIndexSubStrategy extends RQIndexSubStrategy {
    @Override
    public int getColumnCount() {
        return 3;
    }
}
