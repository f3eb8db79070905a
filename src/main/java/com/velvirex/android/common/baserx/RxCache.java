package com.velvirex.android.common.baserx;

/**
 * Has no members; the cache read and write steps are in RxCache$1 and RxCache$2.
 */
public class RxCache {
}
