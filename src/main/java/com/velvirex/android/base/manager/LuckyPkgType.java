/*
 * Holds two lucky-package type labels, live room and fans, each ending in the shared
 * LUCKY_PKG_SUFFIX.
 */
package com.velvirex.android.base.manager;

import com.velvirex.android.common.api.StringChartConstant;

public class LuckyPkgType {
    public static String liveRoomType = "直播间" + StringChartConstant.LUCKY_PKG_SUFFIX;
    public static String fansType = "粉丝" + StringChartConstant.LUCKY_PKG_SUFFIX;
}
