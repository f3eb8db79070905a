/*
 * Holds the relative request paths of the esport score data service, plus a helper that makes them
 * absolute. Each path starts with StringChartConstant.SERVICE_PREFIX followed by
 * "-esport-score/data/api/" and a v1, v2 or v3 segment, and is fixed once the class is
 * initialised. The paths cover tournament and match lists, per-game match details for csgo, moba,
 * dota, lol and kog, tournament schedules, rankings and statistics, world and t1 team rankings,
 * and team records. The match detail and match log paths place
 * StringChartConstant.MATCH_PATH_SEGMENT after "match/", and the log path adds "/log" after it.
 */
package com.velvirex.android.ltty3.constant;

import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.api.StringChartConstant;

/**
 * @Description 赛事比分接口地址集合
 */
public class MatchHttpConstant {

    /**
     * Joins BaseHttpApi.getBaseUrl() and the given path exactly as they are, with no separator
     * added or removed, so the two must fit together as written. The base URL is read on every
     * call, so a change to it affects later calls and not the stored constants. Example: passing
     * matchesUrl returns the base URL followed by the prefix and
     * "-esport-score/data/api/v1/matches".
     */
    public static String buildUrl(String path) {
        return BaseHttpApi.getBaseUrl() + path;
    }

    //赛事列表
    public static final String tournamentListUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/tournament/list";
    //赛程列表
    public static final String matchesUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/matches";
    //世界杯赛程列表
    public static final String worldCupMatchesUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/worldCupmatches";
    //关注赛事
    public static final String matchFollowsUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/match/follows";

    //获取比赛详情
    public static final String matchDetailUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/match/" + StringChartConstant.MATCH_PATH_SEGMENT;

    //日志
    public static final String matchLogUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/match/" + StringChartConstant.MATCH_PATH_SEGMENT + "/log";

    /**
     * csgo match endpoint under v1 for map bp data. It shares the csgo/match path with the
     * battles, team playsdata, event and team players endpoints below.
     */
    public static final String csgoMatchMapBpUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/csgo/match/map/bp";

    /**
     * csgo match battles endpoint under v1.
     */
    public static final String csgoMatchBattlesUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/csgo/match/battles";
    /**
     * csgo match team playsdata endpoint under v1. The team info endpoint after it uses the v2
     * segment instead.
     */
    public static final String csgoMatchTeamPlaysDataUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/csgo/match/team/playsdata";
    // csgo双方战队详情信息
    public static final String csgoMatchTeamInfoV2Url = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v2/csgo/match/team/info";

    //csgo比赛事件
    public static final String csgoMatchEventUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/csgo/match/event";
    //csgo双方战队选手详情信息
    public static final String csgoMatchTeamPlayersUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/csgo/match/team/players";
    //csgo 比赛对战历史
    public static final String csgoBothTeamBattleTotalUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/csgo/both/team/battle/total";
    //csgo 比赛 相同赛程
    public static final String csgoBothTeamMatchRecordUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/csgo/both/team/match/record";
    //csgo 近期比赛信息总计
    public static final String csgoBothTeamRecentTotalUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/csgo/both/team/recent/total";
    //csgo 近期比赛信息详情
    public static final String csgoBothTeamMatchRecentRecordUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/csgo/both/team/match/recent/record";

    //csgo 比赛选手详情
    public static final String csgoMatchPlayerInfoV2Url = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v2/csgo/match/player/info";


    //dota双方战队选手详情信息
    public static final String dotaMatchTeamPlayersUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/dota/match/team/players";
    //moba双方战队详情信息
    public static final String mobaMatchTeamInfoV2Url = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v2/moba/match/team/info";
    //比赛所需信息 选角图
    public static final String mobaMatchTeamBanpickUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/moba/match/team/banpick";

    // moba比赛选手信息
    public static final String mobaMatchPlayersUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/moba/match/players";


    //比赛所需信息 局势变化
    public static final String mobaMatchTeamStatisticsUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/moba/match/team/statistics";
    //比赛所需信息 阵容分布
    public static final String mobaMatchLineupUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/moba/match/lineup";
    //比赛所需信息 经济变化
    public static final String mobaMatchEconomicXpUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/moba/match/economic/xp";
    //moba 比赛对战历史
    public static final String mobaBothTeamBattleTotalUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/moba/both/team/battle/total";
    //moba 比赛 相同赛程
    public static final String mobaBothTeamMatchRecordUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/moba/both/team/match/record";
    //moba 近期比赛信息总计
    public static final String mobaBothTeamRecentBattleUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/moba/both/team/recent/battle";
    //moba 近期比赛信息详情
    public static final String mobaBothTeamMatchRecentRecordUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/moba/both/team/match/recent/record";


    //lol 比赛战队选手详情
    public static final String lolMatchTeamPlayersV2Url = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v2/lol/match/team/players";
    //moba 比赛选手详情
    public static final String mobaMatchPlayerInfoV2Url = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v2/moba/match/player/info";

    //KOG双方战队详情信息---历史对战
    public static final String kogBothTeamBattleUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/kog/both/team/battle";
    //KOG双方战队详情信息---对阵信息
    public static final String kogMatchTeamInfoV3Url = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v3/kog/match/team/info";

    //dota赛事赛程
    public static final String dotaTournamentScheduleUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/dota/tournament/schedule";
    //lol赛事赛程
    public static final String lolTournamentScheduleUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/lol/tournament/schedule";
    //csgo赛事赛程
    public static final String csgoTournamentScheduleUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/csgo/tournament/schedule";
    //kog赛事赛程
    public static final String kogTournamentScheduleUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/kog/tournament/schedule";
    //赛事数据列表
    public static final String gameTournamentDataListUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/game/tournament/data/list";
    //dota积分榜
    public static final String dotaTournamentTeamRankUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/dota/tournament/team/rank";
    //csgo积分榜
    public static final String csgoTournamentTeamRankUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/csgo/tournament/team/rank";

    //lol积分榜
    public static final String lolTournamentTeamRankUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/lol/tournament/team/rank";
    //kog积分榜
    public static final String kogTournamentTeamRankUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/kog/tournament/team/rank";
    //赛事战队统计数据
    public static final String gameTournamentTeamDataListUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/game/tournament/team/data/list";

    //dota选手排行榜
    public static final String dotaTournamentPlayerRankUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/dota/tournament/player/rank";
    //csgo选手排行榜
    public static final String csgoTournamentPlayerRankUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/csgo/tournament/player/rank";
    //lol选手排行榜
    public static final String lolTournamentPlayerRankUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/lol/tournament/player/rank";
    //kog选手排行榜
    public static final String kogTournamentPlayerRankUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/kog/tournament/player/rank";
    //csgo地图排行榜
    public static final String csgoTournamentMapRankUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/csgo/tournament/map/rank";
    //dota英雄排行榜
    public static final String dotaTournamentHeroRankUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/dota/tournament/hero/rank";
    //lol英雄排行榜
    public static final String lolTournamentHeroRankUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/lol/tournament/hero/rank";
    //kog英雄排行榜
    public static final String kogTournamentHeroRankUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/kog/tournament/hero/rank";

    //战队排名 类型  世界战队榜
    public static final String teamWorldRankTypeUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/team/world/rank/type";
    //战队排名 类型  世界战队详情
    public static final String teamWorldRankUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/team/world/rank";
    //战队排名 类型  t1
    public static final String teamT1RankTypeUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/team/t1/rank/type";
    //战队排名 类型  t1详情
    public static final String teamT1RankUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/team/t1/rank";

    //赛事详情
    public static final String gameTournamentDataInfoUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/game/tournament/data/info";

    //赛事比赛数据列表
    public static final String gameTournamentMatchDataListUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/game/tournament/match/data/list";

    //战队信息
    public static final String teamTournamentInfoUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/team/tournament/info";

    //战队已完赛记录
    public static final String teamFinishMatchUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/team/finish/match";
    //战队未开始记录
    public static final String teamUpcomingMatchUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/team/uncoming/match";
    //战队荣誉记录
    public static final String teamMatchHonorInfoUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/team/match/honor/info";
    //战队转会记录
    public static final String teamTransfersRecordUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/team/transfers/record";

    //战队荣誉统计
    public static final String teamMatchHonorStatisticsUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/team/match/honor/statistics";
    //赛事阶段
    public static final String statTournamentStageUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/stat/tournament/stage";
    //赛事阶段晋级
    public static final String statTournamentStagePromoteUrl = StringChartConstant.SERVICE_PREFIX + "-esport-score/data/api/v1/stat/tournament/stage/promote";
}
