package com.velvirex.android.baselib.constant;

import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.api.StringChartConstant;

/**
 * 公共接口路径
 * Paths are appended to BaseHttpApi.getBaseUrl() by the callers; the e-sport paths follow the
 * "-esport-score/data/api/v1" scheme of ltty3's MatchHttpConstant, the score paths the
 * "-score" scheme of MatchHttpApi.
 */
public class CommonHttpConstant {

    private static final String SCORE = StringChartConstant.API_PREFIX + "-score";
    private static final String ESPORT_SCORE = StringChartConstant.SERVICE_PREFIX + "-esport-score";

    // ---------------- 球员/教练/裁判 ----------------
    public static final String FOOTBALL_PLAYER_INFO_URL = SCORE + "/v4/player/info";
    public static final String FOOTBALL_PLAYER_DETAIL_URL = SCORE + "/v4/player/detail";
    public static final String BASKETBALL_PLAYER_DETAIL_URL = SCORE + "/v4/basketball/player/detail";
    public static final String FOOTBALL_COACH_INFO_URL = SCORE + "/v4/coach/info";
    public static final String FOOTBALL_REFEREE_INFO_URL = SCORE + "/v4/referee/info";

    // ---------------- 赛前调查 ----------------
    public static final String MATCH_SURVEY = SCORE + "/v1/match/survey";
    public static final String MATCH_SURVEY_VOTE = SCORE + "/v1/match/survey/vote";

    // ---------------- 电竞关注 ----------------
    public static final String MATCH_INFO = ESPORT_SCORE + "/data/api/v1/match/info";
    public static final String MATCH_FOLLOW = ESPORT_SCORE + "/data/api/v1/match/follow";
    public static final String MATCH_UNFOLLOW = ESPORT_SCORE + "/data/api/v1/match/unfollow";
    public static final String PLAYER_FOLLOW = ESPORT_SCORE + "/data/api/v1/player/follow";
    public static final String PLAYER_UNFOLLOW = ESPORT_SCORE + "/data/api/v1/player/unfollow";
    public static final String TEAM_FOLLOW = ESPORT_SCORE + "/data/api/v1/team/follow";
    public static final String TEAM_UNFOLLOW = ESPORT_SCORE + "/data/api/v1/team/unfollow";

    // ---------------- 红包 ----------------
    public static final String BUY_RED_PACKET = StringChartConstant.API_PREFIX + "-user/v1/redPacket/buy";

    // ---------------- AI 预测购买 ----------------
    public static final String PAY_AI = SCORE + "/openai/product/pay";

    /**
     * A full e-sport score URL: the current base URL, the e-sport service and the path.
     */
    public static String buildEsportScoreUrl(String path) {
        return BaseHttpApi.getBaseUrl() + ESPORT_SCORE + path;
    }
}
