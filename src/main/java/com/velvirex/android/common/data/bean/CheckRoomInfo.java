package com.velvirex.android.common.data.bean;

/**
 * <p>直播间校验</p>
 * The answer of a live room check. CommonVM holds it in a LiveDataWrap; no caller reads a field of it yet.
 */
public class CheckRoomInfo {
}
