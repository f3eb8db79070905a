/*
 * Groups shared constants into nested interfaces: integer state codes, string codes for play
 * types, results and match states, label prefixes, key strings, and length and timing limits.
 * Fields of an interface are implicitly public static final, so each value is read as
 * MtlBallType.Group.NAME.
 */
package com.velvirex.android.ltty2.model.entity;

import com.velvirex.android.common.api.StringChartConstant;

public interface MtlBallType {

    /**
     * These codes start at 1, as do those of LeftStateType, so 0 never matches a defined state in
     * either group.
     */
    interface RightStateType {
        int person_look__price_free = 1;
        int ready_return_back = 2;
        int price_free = 3;
    }

    interface LeftStateType {
        int ready_buy = 1; // 待购买
        int ready_not_buy = 2; // 待不购买
    }

    /**
     * CommunityType and UserType number their codes from 0 instead of 1.
     */
    interface CommunityType {
        int hot = 0;
        int attention = 1;
    }

    interface UserType {
        int MTDK = 0;
        int ZYJB = 1;
        int ZSWJ = 2;
        int ZYQY = 3;
    }

    //tab布局可点击性参数
    interface TabEnableType {
        String YP = StringChartConstant.j;
        String SPF = StringChartConstant.r;
        /**
         * Unlike the other two values, this one comes from a method call, so it is not a
         * compile-time constant and cannot serve as a switch case label.
         */
        String DXQ = StringChartConstant.a();
    }

    interface InsType {
        int TITLE = 1;
        int CONTENT = 2;
    }

    //发布成功
    interface PublishSuccessMtl {
        /**
         * Each key's value equals its own constant name.
         */
        String MTL_ID = "MTL_ID";
        String MTL_OPEN_VIDEO = "MTL_OPEN_VIDEO";
        String MTL_ACTIVITY_HASHCODE = "MTL_ACTIVITY_HASHCODE";
    }

    /**
     * Each value ends with a space, so concatenation leaves a gap before the following text. The
     * WIN, DRAW and LOSE entries equal their PreResultType counterparts plus that space.
     */
    interface HeadType {
        String DRAW = "平 ";
        String BIG = StringChartConstant.w + " ";
        String GEUST = "客 ";
        String HOST = "主 ";
        String LOSE = "负 ";
        String SMALL = StringChartConstant.x + " ";
        String WIN = "胜 ";
    }

    interface PreResultType {
        String WIN = "胜";
        String DRAW = "平";
        String LOSE = "负";
    }

    interface PlayType {
        String YP = "1";
        String OP = "2";//欧赔选型
        String DXQ = "3";//大小
    }

    interface ResultType {
        String WIN = StringChartConstant.z;
        String WIN_HALF = StringChartConstant.E;
        String CANCEL = "\u53d6\u6d88";
        String LOSE = StringChartConstant.F;
        String LOSE_HALF = StringChartConstant.G;
        String RUN = StringChartConstant.y;
    }

    /**
     * These codes are strings, not ints, so compare them with equals. They also differ from the
     * integer codes 1 to 4 in StatusType.
     */
    interface MatchState {
        //未开始
        String NO_START = "0";
        String RED = "1";
        String RED_HALF = "2";
        String BLACK = "3";
        String BLACK_HALF = "4";
        //取消
        String CANCEL = "6";
        //正在比赛
        String RUN = "5";
    }

    interface StatusType {
        //未开始
        int NO_START = 1;
        int GOING = 2;
        int FINISH = 3/*已结束*/;
        int CANCEL = 4/*取消*/;
    }

    /**
     * Title length bounds run from 10 to 15 and content bounds from 30 to 1000, separate from the
     * MAX_TEXT value of 5000.
     */
    interface NumCount {
        int RED_NUM_SHOW = 2;
        //标题最小长度
        int MTL_TITLE_MIN_NUM = 10;
        //标题最大长度
        int MTL_TITLE_MAX_NUM = 15;
        //内容最小长度
        int MTL_CONT_MIN_NUM = 30;
        //内容最大长度
        int MTL_CONT_MAX_NUM = 1000;
        int MTL_HANDLER_TIME = 200;
        int MTL_HANDLER_TIME_SHORT = 300;
        int MTL_HANDLER_TIME_LONG = 500;
        int MTL_DELAY_TIME = 3000;
        int MULTI_CLICK_TIMES = 3;
        int MAX_TEXT = 5000;

    }

    interface InfoRefreshDataState {
        int now_no_data = 1;
        int normal_data = 2;
        int no_net = 3;
    }
}
