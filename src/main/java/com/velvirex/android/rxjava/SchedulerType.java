/*
 * Names the five thread layouts SchedulerTransformer switches on; its apply methods define what
 * each one sets.
 */
package com.velvirex.android.rxjava;

public enum SchedulerType {
    _MAIN, _IO, _IO_MAIN, _SINGLE_MAIN, _IO_IO
}
