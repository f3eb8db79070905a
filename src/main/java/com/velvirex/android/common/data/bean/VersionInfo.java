package com.velvirex.android.common.data.bean;

/**
 * <p>版本信息</p>
 * The app version answer of the common requests. CommonVM holds it in a LiveDataWrap; no caller reads a field of it yet.
 */
public class VersionInfo {
}
