package com.velvirex.android.baselib.api.data;

/**
 * 阵容中的一条事件, hostEventList/guestEventList 的元素. No caller reads its fields yet, so it holds
 * none.
 */
public class MatchLineupEventItem {
}
