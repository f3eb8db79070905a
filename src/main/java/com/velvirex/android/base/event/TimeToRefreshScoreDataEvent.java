/*
 * Empty class with no fields or methods; its instances carry no data.
 */
package com.velvirex.android.base.event;

public class TimeToRefreshScoreDataEvent {
}
