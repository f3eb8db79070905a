/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.velvirex.android.baselib.data.live.data.anchor.data;

public class AnchorVipSeatList {

}
