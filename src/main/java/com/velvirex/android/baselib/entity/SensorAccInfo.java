/*
 * Mutable accelerometer sample holder: axis values, speed, speed change and a list of recorded
 * differences.
 */
package com.velvirex.android.baselib.entity;

import java.util.ArrayList;

/**
 * Information about the accelerometer sensor.
 */
public class SensorAccInfo {
    public double speed;
    public double speedDiff;
    public ArrayList<Double> diffList = new ArrayList<>();
    public float x;
    public float y;
    public float z;
    public int accuracyLen;
}
