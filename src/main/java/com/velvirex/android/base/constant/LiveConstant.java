/*
 * Shared display strings for live features, most built at class initialisation by joining fixed
 * Chinese text with values from StringChartConstant. Fields without final can be reassigned at
 * runtime, and later reads see the new value.
 */
package com.velvirex.android.base.constant;

import com.velvirex.android.common.api.StringChartConstant;

public class LiveConstant {
    public static final String defaultLabel = StringChartConstant.DEFAULT_LABEL;
    public static String ballDiamondLabel = StringChartConstant.REWARD_NAME + "球钻";
    public static final String claimPrompt = "大家快去领" + StringChartConstant.REWARD_NAME + "啊！";
    public static final String ballDiamondTitle = StringChartConstant.REWARD_NAME + "球钻";
    public static String defaultText = StringChartConstant.DEFAULT_TEXT;
    public static String cashRewardTip = "看球领现金," + StringChartConstant.WITHDRAW_TEXT + "秒到账";
    public static final String promoText = "\"看高清英超，上示例直播,\" +\n" +
            " \"最全高清赛事，就上示例直播,\" +\n"
            +"\"免费高清赛事，专家推单分析,\" +\n" +
            " \"看英超，分"+ StringChartConstant.REWARD_NAME +"，撩主播\"";
    /**
     * unitText and suffixText both hold ACTION_TEXT unchanged. The three fields between them
     * prefix the same value with different fixed verbs.
     */
    public static String unitText = StringChartConstant.ACTION_TEXT;
    public static String successText = "成功"+StringChartConstant.ACTION_TEXT;
    public static String joinText = "参与"+StringChartConstant.ACTION_TEXT;
    public static String stopText = "停止"+StringChartConstant.ACTION_TEXT;
    public static String suffixText = StringChartConstant.ACTION_TEXT;
    public static String alreadyText = "已"+StringChartConstant.STATE_TEXT;
    /** Title of the live activities web page. */
    public static String ACTIVITIES_TITLE = StringChartConstant.LIVE_ACTIVITIES_TEXT;
}
