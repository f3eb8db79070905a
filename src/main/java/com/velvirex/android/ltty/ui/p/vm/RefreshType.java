/*
 * Seven named refresh kinds, with no fields or behaviour of their own.
 */
package com.velvirex.android.ltty.ui.p.vm;

public enum RefreshType {
    LOADING,
    FILTER_LOADING,
    PULL_LOADING,
    NO_LOADING,
    TIMER_LOADING,
    CACHE,
    TAB_LOADING
}
