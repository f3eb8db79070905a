package com.velvirex.android.common.data.bean;

/**
 * <p>跑马灯</p>
 * One entry of the scrolling notice. CommonVM holds it in a LiveDataWrap; no caller reads a field of it yet.
 */
public class Marquee {
}
