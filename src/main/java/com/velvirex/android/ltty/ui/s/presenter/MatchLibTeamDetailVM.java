/*
 * Loads a team's data-bank pages (base info, coach, seasons, schedules, surveys, transfers,
 * lineups and player statistics) by posting JSON requests and publishing each parsed result or
 * error into its own public LiveDataWrap. Every load method builds a parameter map keyed "teamId"
 * plus, where needed, "seasonIdArray", "year" or "hostGuestType", picks a URL, and hands both to
 * getEntity, getEntityList or post. For sportType 2, toBasketballUrl rewrites the soccer data-bank
 * path into the basketball one, so one method serves both sports. A few URLs are always basketball
 * ones and skip that rewrite.
 */
package com.velvirex.android.ltty.ui.s.presenter;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.velvirex.android.baselib.api.MatchHttpApi;
import com.velvirex.android.baselib.api.data.Coach;
import com.velvirex.android.baselib.api.data.LineupPlayer;
import com.velvirex.android.baselib.api.data.MatchLibTeamBaseInfo;
import com.velvirex.android.baselib.api.data.MatchLibTeamSeason;
import com.velvirex.android.baselib.api.data.MatchLibTeamTabSelect;
import com.velvirex.android.baselib.api.data.MatchPlanBean;
import com.velvirex.android.baselib.api.data.PlayerTransfer;
import com.velvirex.android.baselib.api.data.PlayerTransferSurvery;
import com.velvirex.android.baselib.api.data.ScheduleMatch;
import com.velvirex.android.baselib.api.data.SoccerSurveyDigital;
import com.velvirex.android.baselib.api.data.TeamBasketSurveyInfo;
import com.velvirex.android.baselib.api.data.TeamData;
import com.velvirex.android.baselib.api.data.TeamDataBasketPlayer;
import com.velvirex.android.baselib.api.data.TeamDataPlayer;
import com.velvirex.android.baselib.api.data.TeamSoccerSurveyInfo;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import io.reactivex.schedulers.Schedulers;

import rxhttp.RxHttp;
import rxhttp.wrapper.entity.ErrorInfo;

/**
 * MatchLibTeamDetailVM
 *      赛事库 : 球队详情viewModel
 */
public class MatchLibTeamDetailVM extends BaseViewModel {
    private MatchHttpApi api;
    /**
     * Filled by loadSeasonList.
     */
    public LiveDataWrap<List<MatchLibTeamSeason>> seasonList;
    public LiveDataWrap<MatchLibTeamBaseInfo> baseInfo;// 基础信息
    public LiveDataWrap<List<MatchPlanBean>> planList;// 赛程规划
    public LiveDataWrap<SoccerSurveyDigital> soccerDigital;// 调查统计数据

    public LiveDataWrap<TeamSoccerSurveyInfo> soccerSurveyInfo;// 足球调查信息
    public LiveDataWrap<List<MatchLibTeamTabSelect>> tabSelectList;// tab列表
    public LiveDataWrap<List<ScheduleMatch>> scheduleList;// 赛程/赛果数据
    public LiveDataWrap<PlayerTransfer> playerTransfer;// 球员转会信息
    public LiveDataWrap<PlayerTransferSurvery> playerTransferSurvey;// 球员转会调查
    public LiveDataWrap<List<Integer>> transferSelectList;// 球员转会年份列表
    public LiveDataWrap<TeamData> teamData;// 球队数据统计
    public LiveDataWrap<TeamBasketSurveyInfo> basketballSurveyInfo;// 篮球调查信息
    public LiveDataWrap<List<TeamDataPlayer>> playerDataList;// 球员数据统计列表

    public LiveDataWrap<List<TeamDataBasketPlayer>> basketPlayerDataList;// 篮球球员数据统计列表

    public LiveDataWrap<Coach> coach;// 球队教练信息
    public LiveDataWrap<List<LineupPlayer>> teamLineupPlayers;// 阵容数据统计列表
    public LiveDataWrap<List<MatchLibTeamSeason>> recentSeasonList;// 近期赛季列表
    public LiveDataWrap<List<LineupPlayer>> basketballLineupPlayers;// 阵容数据统计列表 - 篮球
    /**
     * Filled by loadBasketballLineupSize, which parses the response as a single Integer.
     */
    public LiveDataWrap<Integer> lineupSize;// 阵容数量

    /**
     * Every wrap is created here, so each is non-null before any load method writes to it; each
     * load method writes to one wrap.
     */
    public MatchLibTeamDetailVM(@NonNull Application application, LifecycleOwner lifecycleOwner, FragmentManager fm) {
        super(application);
        api = new MatchHttpApi();
        seasonList = new LiveDataWrap<>();
        baseInfo = new LiveDataWrap<>();
        planList = new LiveDataWrap<>();
        soccerDigital = new LiveDataWrap<>();
        soccerSurveyInfo = new LiveDataWrap<>();
        tabSelectList = new LiveDataWrap<>();
        scheduleList = new LiveDataWrap<>();
        playerTransfer = new LiveDataWrap<>();
        playerTransferSurvey = new LiveDataWrap<>();
        transferSelectList = new LiveDataWrap<>();
        teamData = new LiveDataWrap<>();
        basketballSurveyInfo = new LiveDataWrap<>();
        playerDataList = new LiveDataWrap<>();
        basketPlayerDataList = new LiveDataWrap<>();
        coach = new LiveDataWrap<>();
        teamLineupPlayers = new LiveDataWrap<>();
        recentSeasonList = new LiveDataWrap<>();
        basketballLineupPlayers = new LiveDataWrap<>();
        lineupSize = new LiveDataWrap<>();
    }

    /**
     * desc   : 关注/取消球赛接口
     */
    public void toggleAppointment(boolean isFollow, String matchId, LifecycleCallback<String> callback) {
        // isFollow is the current state, so true sends the cancel request and false sends the
        // follow request, and both report through the same callback.
        if (isFollow) {
            // 已关注 -> 取消关注
            api.cancelFollowMatch(matchId, callback);
        } else {
            api.followMatch(matchId, callback);
        }
    }

    public void loadSurveySchedule(int matchId, String seasonId, int sportType) {
        Map<String, Object> param = new HashMap<>();
        // The matchId argument is sent under the key "teamId", as in the other load methods.
        param.put("teamId", matchId);
        // The season id string is sent as-is under "seasonIdArray"; no splitting or wrapping into
        // an array happens here.
        param.put("seasonIdArray", seasonId);
        getEntityList(param,
                toBasketballUrl(MatchHttpApi.teamSurveyScheduleUrl, sportType),
                planList,
                MatchPlanBean.class
        );
    }

    public void loadTabSelect(int matchId, String seasonId,int sportType) {
        Map<String, Object> param = new HashMap<>();
        param.put("teamId", matchId);
        param.put("seasonIdArray", seasonId);
        getEntityList(param,
                toBasketballUrl(MatchHttpApi.teamTabSelectUrl, sportType),
                tabSelectList,
                MatchLibTeamTabSelect.class
        );
    }

    public void unfollowTeam(int matchId,int sportType) {
        Map<String, Object> param = new HashMap<>();
        param.put("teamId", matchId);
        // Unlike the load calls, follow and unfollow also send sportType in the body as well as
        // using it to choose the URL.
        param.put("sportType",sportType);
        post(param, toBasketballUrl(MatchHttpApi.teamUnFollowUrl,sportType));
    }

    public void loadSurveyDigital(int matchId, String seasonId,int sportType) {
        Map<String, Object> param = new HashMap<>();
        param.put("teamId", matchId);
        param.put("seasonIdArray", seasonId);
        getEntity(param,
                toBasketballUrl(MatchHttpApi.teamSurveyDigitalUrl,sportType),
                soccerDigital,
                SoccerSurveyDigital.class
        );
    }

    public void followTeam(int matchId,int sportType) {
        Map<String, Object> param = new HashMap<>();
        param.put("teamId", matchId);
        param.put("sportType",sportType);
        post(param, toBasketballUrl(MatchHttpApi.teamFollowUrl,sportType));
    }

    public void loadBasketballLineup(int matchId, String seasonId,int sportType) {
        Map<String, Object> param = new HashMap<>();
        param.put("teamId", matchId);
        param.put("seasonIdArray", seasonId);
        // The basketball lineup URL is used directly, without toBasketballUrl, so sportType has no
        // effect on this request.
        getEntityList(param,
                MatchHttpApi.basketballPlayerLineupUrl,
                basketballLineupPlayers,
                LineupPlayer.class
        );
    }

    public void loadBasketballLineupSize(int matchId, String seasonId,int sportType) {
        Map<String, Object> param = new HashMap<>();
        param.put("teamId", matchId);
        param.put("seasonIdArray", seasonId);
        // Also a fixed basketball URL; the count lands in lineupSize.
        getEntity(param,
                MatchHttpApi.basketballPlayerLineupSizeUrl,
                lineupSize,
                Integer.class
        );
    }

    /**
     * 球队基础信息
     */
    public void loadTeamBaseInfo(int matchId,int sportType) {
        Map<String, Object> param = new HashMap<>();
        param.put("teamId", matchId);
        getEntity(param,
                toBasketballUrl(MatchHttpApi.teamBaseInfoUrl, sportType),
                baseInfo,
                MatchLibTeamBaseInfo.class
        );
    }

    /**
     * 获取球队教练信息
     */
    public void loadCoach(int matchId,int sportType) {
        Map<String, Object> param = new HashMap<>();
        param.put("teamId", matchId);
        getEntity(param,
                toBasketballUrl(MatchHttpApi.teamLineupCoachUrl, sportType),
                coach,
                Coach.class
        );
    }

    // 获取球队球员数据列表
    public void loadPlayerDataStat(int matchId, String seasonId) {
        Map<String, Object> param = new HashMap<>();
        param.put("teamId", matchId);
        param.put("seasonIdArray", seasonId);
        // Uses the fixed basketballPlayerDataStatUrl for any sport; results go to playerDataList
        // as TeamDataPlayer rows.
        getEntityList(param,
                MatchHttpApi.basketballPlayerDataStatUrl,
                playerDataList,
                TeamDataPlayer.class
        );
    }

    // 获取篮球球员数据列表
    public void loadBasketballLineupPlayers(int matchId, String seasonId) {
        Map<String, Object> param = new HashMap<>();
        param.put("teamId", matchId);
        param.put("seasonIdArray", seasonId);
        // Results go to basketPlayerDataList as TeamDataBasketPlayer rows, not to
        // basketballLineupPlayers.
        getEntityList(param,
                MatchHttpApi.basketballLineupPlayerUrl,
                basketPlayerDataList,
                TeamDataBasketPlayer.class
        );
    }

    // 球员阵容球员数据
    public void loadTeamLineupPlayers(int matchId, String seasonId,int sportType) {
        Map<String, Object> param = new HashMap<>();
        param.put("teamId", matchId);
        param.put("seasonIdArray", seasonId);
        getEntityList(param,
                toBasketballUrl(MatchHttpApi.teamLineupPlayerUrl,sportType),
                teamLineupPlayers,
                LineupPlayer.class
        );
    }

    /**
     * 获取球员转会的年份列表
     */
    public void loadTransferSelect(int matchId,int sportType) {
        Map<String, Object> param = new HashMap<>();
        param.put("teamId", matchId);
        // The response is a list of plain Integers, held in transferSelectList; one of them can
        // then be passed as the year to loadAddendumTransfer.
        getEntityList(param,
                toBasketballUrl(MatchHttpApi.teamPlayerTransferSelectUrl,sportType),
                transferSelectList,
                Integer.class
        );
    }

    /**
     * 获取球员转会信息
     */
    public void loadAddendumTransfer(int matchId, int year,int sportType) {
        Map<String, Object> param = new HashMap<>();
        param.put("teamId", matchId);
        // Here year is an int, while loadSurveyTransfer sends a String under the same key.
        param.put("year", year);
        getEntity(param,
                toBasketballUrl(MatchHttpApi.teamAddendumPlayerTransferUrl,sportType),
                playerTransfer,
                PlayerTransfer.class
        );
    }

    /**
     * 获取球员转会调查信息
     */
    public void loadSurveyTransfer(int matchId, String year,int sportType) {
        Map<String, Object> param = new HashMap<>();
        param.put("teamId", matchId);
        param.put("year", year);
        getEntity(param,
                toBasketballUrl(MatchHttpApi.teamSurveyPlayerTransferUrl,sportType),
                playerTransferSurvey,
                PlayerTransferSurvery.class
        );
    }

    /**
     * 获取赛程/赛果数据
     */
    public void loadScheduleDetail(int matchId, String seasonId, int type,int sportType) {
        Map<String, Object> param = new HashMap<>();
        param.put("teamId", matchId);
        param.put("seasonIdArray", seasonId);
        // type is sent as "hostGuestType" to filter the schedule rows.
        param.put("hostGuestType", type);
        // Uses the callback form of getEntityList so scheduleSuccess can touch each row before
        // publishing and scheduleFailure can post the error into scheduleList.
        getEntityList(param,
                toBasketballUrl(MatchHttpApi.teamScheduleDetailUrl, sportType),
                list -> scheduleSuccess(list),
                info -> scheduleFailure(info),
                ScheduleMatch.class
        );
    }

    /**
     * 获取近期赛季
     */
    public void loadSeasonList(int matchId,int sportType) {
        Map<String, Object> param = new HashMap<>();
        param.put("teamId", matchId);
        getEntityList(param,
                toBasketballUrl(MatchHttpApi.teamTimeSelectUrl,sportType),
                seasonList,
                MatchLibTeamSeason.class
        );
    }

    /**
     * 球队数据统计
     */
    public void loadTeamData(int teamId, String seasonId, int sportType) {
        Map<String, Object> param = new HashMap<>();
        param.put("teamId", teamId);
        param.put("seasonIdArray", seasonId);
        getEntity(param,
                toBasketballUrl(MatchHttpApi.teamDataStatUrl,sportType),
                teamData,
                TeamData.class
        );
    }

    /**
     * Posts the params to the data-bank URL and hands the parsed list to the wrap, or its error.
     */
    private <T> void getEntityList(Map<String, Object> params, String url, LiveDataWrap<List<T>> wrap, Class<T> clazz) {
        // The lambdas return null only because Function needs a return value; success posts the
        // list into the wrap and failure posts the ErrorInfo code and message.
        getEntityList(params, url, list -> {
            wrap.postData(list);
            return null;
        }, info -> {
            wrap.postError(info.getErrorCode(), info.getErrorMsg());
            return null;
        }, clazz);
    }

    /**
     * As getEntityList with a wrap, but the list and the error go to the given callbacks.
     */
    private <T> void getEntityList(Map<String, Object> params, String url, Function<List<T>, ?> onSuccess,
                                   Function<ErrorInfo, ?> onFailure, Class<T> clazz) {
        // The request posts params as a JSON body to base URL plus url and parses the reply as a
        // list of clazz. With subscribeOn(io) and no observeOn, both callbacks run on a background
        // thread, which is why results are posted rather than set. Any throwable, whether from the
        // network or from parsing, is wrapped in ErrorInfo before onFailure sees it. The
        // disposable goes to onScopeStart.
        onScopeStart(api.getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + url))
                .addAll(params)
                .asResponseList(clazz)
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess::apply, throwable -> onFailure.apply(new ErrorInfo(throwable))));
    }

    // 篮球(sportType == 2)时把足球数据接口路径换成篮球路径
    String toBasketballUrl(String url, int sportType) {
        // Example: with sportType 2, a URL holding API_PREFIX + "-score/data/bank/soccer/…" comes
        // back with "basketball" in place of "soccer". Any other sportType, or a URL without that
        // segment, is returned unchanged, and String.replace rewrites every occurrence.
        if (sportType == 2) {
            return url.replace(StringChartConstant.API_PREFIX + "-score/data/bank/soccer", StringChartConstant.API_PREFIX + "-score/data/bank/basketball");
        }
        return url;
    }

    /**
     * 获取球队调查信息
     *
     * @param teamId
     *            球队ID
     */
    public void loadSurveyInfo(int teamId, String seasonId, int sportType) {
        // Basketball has its own result type and wrap, so sportType 2 is handed to
        // loadBasketballSurveyInfo and returns early. Past this point sportType is never 2, and
        // toBasketballUrl below leaves the URL unchanged.
        if (sportType == 2) {
            loadBasketballSurveyInfo(teamId, seasonId, sportType);
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("teamId", teamId);
        param.put("seasonIdArray", seasonId);
        getEntity(param,
                toBasketballUrl(MatchHttpApi.teamSurveyInfoUrl, sportType),
                soccerSurveyInfo,
                TeamSoccerSurveyInfo.class
        );
    }

    /**
     * 获取篮球球队调查信息
     */
    public void loadBasketballSurveyInfo(int teamId, String seasonId, int sportType) {
        Map<String, Object> param = new HashMap<>();
        param.put("teamId", teamId);
        param.put("seasonIdArray", seasonId);
        // The URL constant is the same one the soccer path uses; the sportType passed here, 2 when
        // called from loadSurveyInfo, turns it into the basketball path.
        getEntity(param,
                toBasketballUrl(MatchHttpApi.teamSurveyInfoUrl, sportType),
                basketballSurveyInfo,
                TeamBasketSurveyInfo.class
        );
    }

    private Integer scheduleSuccess(List<ScheduleMatch> list) {
        // Each row's two Asian rate strings are read through their getters and written back
        // through the setters before the list is published.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setAsiaRate2ndStr(list.get(i).getAsiaRate2ndStr());
            list.get(i).setAsiaRateStr(list.get(i).getAsiaRateStr());
        }
        // Called from the request's background thread, so the list is posted, not set; a null list
        // from the parser is not guarded here.
        scheduleList.postData(list);
        return null;
    }

    private Integer scheduleFailure(ErrorInfo info) {
        // Schedule errors land in scheduleList just like the other wraps' errors, carrying
        // ErrorInfo's code and message.
        scheduleList.postError(info.getErrorCode(),info.getErrorMsg());
        return null;
    }

}
