/*
 * Mutable light reading holder: brightness, its change and a list of recorded differences.
 */
package com.velvirex.android.baselib.entity;

import java.util.ArrayList;

/**
 * Information about the luminosity sensor.
 */
public class SensorLightInfo {
    public float brightness;
    public float brightnessDiff;
    public ArrayList<Float> diffList = new ArrayList<>();
}
