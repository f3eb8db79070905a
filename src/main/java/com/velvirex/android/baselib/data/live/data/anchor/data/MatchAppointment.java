package com.velvirex.android.baselib.data.live.data.anchor.data;

/**
 * One page of the matches the user has booked.
 */
public class MatchAppointment extends com.velvirex.android.common.data.bean.ResponseListBean<com.velvirex.android.baselib.data.live.data.anchor.entity.MatchInfo> {
}
