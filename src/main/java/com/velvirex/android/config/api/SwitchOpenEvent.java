package com.velvirex.android.config.api;

/**
 * 切换开关事件
 */
public class SwitchOpenEvent {
}
