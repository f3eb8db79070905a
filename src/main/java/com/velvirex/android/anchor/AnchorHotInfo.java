package com.velvirex.android.anchor;

import java.util.ArrayList;

/**
 * 热门比赛直播列表（/anonymous/match/lives 的 data 数组）；the page reads it as a List of items.
 */
public class AnchorHotInfo extends ArrayList<AnchorHotInfoItem> {
}
