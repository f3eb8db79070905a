/*
 * Maps a match-detail tab label to an analytics page name and event id, then reports the click
 * with the match id and match type through UmengUtil. Labels that match nothing send no event.
 */
package com.velvirex.android.ltty.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.thirdparty.umeng.UmengUtil;

/**
 * 比赛详情工具类
 */
public class MatchDetailUtils {

    /**
     * 跟踪点击事件
     *
     * @param name    显示的文本
     * @param matchId 比赛id
     * @param matchType    比赛类型
     */
    public static void trackTabClick(Context context, String name, int matchId, int matchType) {
        String utmPageName = "";
        String utmEventId = "";
        // This check runs before the switch, so if INDEX equals one of the switch labels, the
        // switch result replaces these values.
        if (StringChartConstant.INDEX.equals(name)) {
            utmPageName = "比赛-" + StringChartConstant.INDEX;
            utmEventId = "AJ_match_index";
        }
        // A switch on a String throws NullPointerException when name is null, so callers must pass
        // a non-null label.
        switch (name) {
            case "阵容":
                utmPageName = "比赛-阵容";
                utmEventId = "AJ_match_squad";
                break;
            case "赛况":
                utmPageName = "比赛-赛况";
                utmEventId = "AJ_match_action";
                break;
            case "有料":
                utmPageName = "比赛-有料";
                utmEventId = "AJ_match_material";

                break;
            case "分析":
                utmPageName = "比赛-分析";
                utmEventId = "AJ_match_analyze";

                break;
            case "聊天":
                utmPageName = "比赛-聊天";
                utmEventId = "AJ_match_chat";

                break;
            default:
                break;
        }
        // An empty page name means no label matched, so nothing is tracked.
        if (!TextUtils.isEmpty(utmPageName)) {
            UmengUtil.trackClick(context, "", "比赛id: " + matchId, matchType, utmEventId, utmPageName);
        }
    }


}
