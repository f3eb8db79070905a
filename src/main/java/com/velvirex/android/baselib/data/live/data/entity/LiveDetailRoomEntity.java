/*
 * The room part of a room's detail, adding nothing to the fields of LiveDetailEntityV4.
 */
package com.velvirex.android.baselib.data.live.data.entity;

public class LiveDetailRoomEntity extends LiveDetailEntityV4 {

}
