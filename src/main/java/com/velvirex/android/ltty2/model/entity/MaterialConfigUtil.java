/*
 * Maps server code strings to display labels and drawable ids for expert level, platform, play
 * type and prophecy result. Each lookup calls equals on the constant, so a null or unknown code
 * falls through every branch to the default: 0 for icon methods and "" for string methods. Callers
 * should treat 0 as no icon, since Android never assigns resource id 0. Some labels come from
 * StringChartConstant rather than literals.
 */
package com.velvirex.android.ltty2.model.entity;

import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.ltty1.R;

public class MaterialConfigUtil {

    // 专家等级标签（0初级专家 1中级专家 2高级专家 3资深专家）

    public static final String AUTHOR_LEVEL_LABEL_0 = "0";//   初级专家
    public static final String AUTHOR_LEVEL_LABEL_1 = "1";//   中级专家
    public static final String AUTHOR_LEVEL_LABEL_2 = "2";//   高级专家
    public static final String AUTHOR_LEVEL_LABEL_3 = "3";//   资深专家

    // 专家平台标签

    public static final String PLATFORM_LABEL_0 = "0";
    public static final String PLATFORM_LABEL_1 = "1";//   媒体大咖
    public static final String PLATFORM_LABEL_2 = "2";//   职业球员
    public static final String PLATFORM_LABEL_3 = "3";

    // 玩法类型

    public static final String OP_SPF = "2";
    /**
     * These codes are not in numeric order: YP_RQ is "1" and OP_SPF is "2".
     */
    public static final String YP_RQ = "1";
    public static final String DXQ = "3";
    public static final String TC1 = "4";
    public static final String JC = "5";

    // 预言结果

    public static final String PROPHECY_RESULT_0 = "0";
    public static final String PROPHECY_RESULT_1 = "1";
    public static final String PROPHECY_RESULT_2 = "2";
    public static final String PROPHECY_RESULT_3 = "3";
    public static final String PROPHECY_RESULT_4 = "4";
    public static final String PROPHECY_RESULT_5 = "5";
    public static final String PROPHECY_RESULT_6 = "6";
    public static final String PROPHECY_RESULT_7 = "7";

    /**
     * Levels "0" to "3" each map to their own drawable; for example "2" returns R.drawable.rx, and
     * "4" returns 0.
     */
    public static int getLevelLabelIcon(String label) {
        int res = 0;
        if (AUTHOR_LEVEL_LABEL_0.equals(label))
            res = R.drawable.r9;
        else if (AUTHOR_LEVEL_LABEL_1.equals(label))
            res = R.drawable.r5;
        else if (AUTHOR_LEVEL_LABEL_2.equals(label))
            res = R.drawable.rx;
        else if (AUTHOR_LEVEL_LABEL_3.equals(label))
            res = R.drawable.r0;
        return res;
    }

    public static String getLevelLabelStr(String label) {
        String res = "";
        if (AUTHOR_LEVEL_LABEL_0.equals(label))
            res = "初级专家";
        else if (AUTHOR_LEVEL_LABEL_1.equals(label))
            res = "中级专家";
        else if (AUTHOR_LEVEL_LABEL_2.equals(label))
            res = "高级专家";
        else if (AUTHOR_LEVEL_LABEL_3.equals(label))
            res = "资深专家";
        return res;
    }

    /**
     * PLATFORM_LABEL_0 has no branch, so "0" returns 0, the same as an unknown code.
     */
    public static int getPlatformLabelIcon(String label) {
        int res = 0;
        if (PLATFORM_LABEL_1.equals(label))
            res = R.drawable.ue;
        else if (PLATFORM_LABEL_2.equals(label))
            res = R.drawable.ui;
        else if (PLATFORM_LABEL_3.equals(label))
            res = R.drawable.uy;
        return res;
    }

    /**
     * Label "3" is built by joining a literal prefix with
     * StringChartConstant.platformLabel3Suffix; "0" returns "".
     */
    public static String getPlatformLabelStr(String label) {
        String res = "";
        if (PLATFORM_LABEL_1.equals(label))
            res = "媒体大咖";
        else if (PLATFORM_LABEL_2.equals(label))
            res = "职业球员";
        else if (PLATFORM_LABEL_3.equals(label))
            res = "专业" + StringChartConstant.platformLabel3Suffix;
        return res;
    }

    /**
     * Gives the general labels; getBasketballPlayTypeStr differs only for YP_RQ and DXQ.
     */
    public static String getPlayTypeStr(String playType) {
        String res = "";
        if (MaterialConfigUtil.OP_SPF.equals(playType))
            res = StringChartConstant.opSpfLabel;
        else if (MaterialConfigUtil.YP_RQ.equals(playType))
            res = StringChartConstant.ypRqLabel;
        else if (MaterialConfigUtil.DXQ.equals(playType))
            res = StringChartConstant.dxqLabel;
        else if (MaterialConfigUtil.TC1.equals(playType))
            res = StringChartConstant.tc1Label;
        else if (MaterialConfigUtil.JC.equals(playType))
            res = StringChartConstant.jcLabel;
        return res;
    }

    /**
     * Uses the same codes as getPlayTypeStr, but YP_RQ maps to basketballYpRqLabel and DXQ to a
     * fixed literal.
     */
    public static String getBasketballPlayTypeStr(String playType) {
        String res = "";
        if (MaterialConfigUtil.OP_SPF.equals(playType))
            res = StringChartConstant.opSpfLabel;
        else if (MaterialConfigUtil.YP_RQ.equals(playType))
            res = StringChartConstant.basketballYpRqLabel;
        else if (MaterialConfigUtil.DXQ.equals(playType))
            res = "总分";
        else if (MaterialConfigUtil.TC1.equals(playType))
            res = StringChartConstant.tc1Label;
        else if (MaterialConfigUtil.JC.equals(playType))
            res = StringChartConstant.jcLabel;
        return res;
    }

    /**
     * Results "1" to "6" have labels, while "0" and "7" fall through to "", even though
     * getProphecyResultIcon gives "7" an icon.
     */
    public static String getProphecyResultStr(String label) {
        String res = "";
        if (PROPHECY_RESULT_1.equals(label))
            res = "红";
        else if (PROPHECY_RESULT_2.equals(label))
            res = "红半";
        else if (PROPHECY_RESULT_3.equals(label))
            res = "黑";
        else if (PROPHECY_RESULT_4.equals(label))
            res = "黑半";
        else if (PROPHECY_RESULT_5.equals(label))
            res = StringChartConstant.prophecyResult5Label;
        else if (PROPHECY_RESULT_6.equals(label))
            res = "取消";
        return res;
    }

    /**
     * Icons are shared: "1" and "2" return e9g, and "3", "4" and "7" return e9l; "0" or an unknown
     * code returns 0.
     */
    public static int getProphecyResultIcon(String label) {
        int res = 0;
        if (PROPHECY_RESULT_1.equals(label))
            res = R.drawable.e9g;
        else if (PROPHECY_RESULT_2.equals(label))
            res = R.drawable.e9g;
        else if (PROPHECY_RESULT_3.equals(label))
            res = R.drawable.e9l;
        else if (PROPHECY_RESULT_4.equals(label))
            res = R.drawable.e9l;
        else if (PROPHECY_RESULT_5.equals(label))
            res = R.drawable.e9w;
        else if (PROPHECY_RESULT_6.equals(label))
            res = R.drawable.e9q;
        else if (PROPHECY_RESULT_7.equals(label))
            res = R.drawable.e9l;
        return res;
    }
}
